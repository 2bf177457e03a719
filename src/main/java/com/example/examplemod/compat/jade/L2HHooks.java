/*
 * Computes the L2Hostility damage multiplier for a living entity. It returns the neutral 1.0 when
 * the mod is absent, when the entity type is tagged as unscaled, or when the entity has no mob
 * level above zero.
 */
package com.example.examplemod.compat.jade;

import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import dev.xkmc.l2hostility.content.config.EntityConfig;
import dev.xkmc.l2hostility.init.data.LHConfig;
import dev.xkmc.l2hostility.init.data.LHTagGen;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;

public final class L2HHooks {

    private L2HHooks() {}

    public static double getMultiplier(LivingEntity living) {
        if (!ModList.get().isLoaded("l2hostility")) {
            return 1.0;
        }

        if (living.getType().is(LHTagGen.NO_SCALING)) {
            return 1.0;
        }

        Optional<MobTraitCap> capOpt = LHMiscs.MOB.type().getExisting(living);
        if (capOpt.isEmpty()) {
            return 1.0;
        }

        int level = capOpt.get().getLevel();
        if (level <= 0) {
            return 1.0;
        }

        double dF = LHConfig.SERVER.damageFactor.get();
        // With damageFactor 0.02 and level 10, the exponential form gives 1.02^10 − 1 ≈ 0.219 and
        // the linear form gives 0.2. The per-entity attackScale then scales this, and 1.0 is
        // added.
        double factor = LHConfig.SERVER.exponentialDamage.get()
                ? Math.pow(1 + dF, level) - 1
                : level * dF;

        EntityConfig.Config config = capOpt.get().getConfigCache(living);
        if (config != null) {
            factor *= config.attackScale;
        }

        return 1.0 + factor;
    }
}
