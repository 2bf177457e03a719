/*
 * Replaces L2Artifacts' hostility drop check with one that reads the level from the mob's existing
 * trait capability and tests it against a half-open range.
 */
package com.example.examplemod.mixin.l2artifacts;

import dev.xkmc.l2artifacts.compat.L2HostilityCompat;
import dev.xkmc.l2core.capability.attachment.GeneralCapabilityHolder;
import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;

import java.util.Optional;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = L2HostilityCompat.class, remap = false)
public class L2HostilityCompatMixin {

    /**
     * Checks that the mob's hostility level lies in [min, max); a non-positive max means no upper bound.
     */
    @Overwrite
    private static boolean validForDropForHostility(Mob e, int min, int max) {
        Optional<MobTraitCap> opt = ((GeneralCapabilityHolder) (Object) LHMiscs.MOB.type()).getExisting(e);
        // A mob without the capability never qualifies.
        if (opt.isEmpty()) return false;
        int lv = opt.get().getLevel();
        // For example, min 10 with max 0 accepts any level of 10 or more, while min 10 with max 20
        // accepts 10 through 19.
        return lv >= min && (max <= 0 || lv < max);
    }
}
