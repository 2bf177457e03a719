/*
 * Collects ignition charges while the caster dashes. It runs only on the server when the caster's
 * ignition attribute is at least 1. Five delayed checks, at ticks 2, 5, 8, 11 and 14, look for
 * non-allied living entities within 1.2 blocks of the caster's box. Each check that finds any adds
 * one charge per entity hit, up to 5 in total, and resets a 160-tick timer in the caster's
 * persistent data.
 */
package com.example.examplemod.mixin.ironsspellbooks.fire;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.fire.BurningDashSpell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BurningDashSpell.class, remap = false)
public class BurningDashSpellMixin {
    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectIgnitionCharge(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        var dashAttr = entity.getAttribute(ModAttributes.BURNING_DASH_IGNITION.getDelegate());
        if (dashAttr != null && dashAttr.getValue() >= 1.0 && world instanceof ServerLevel serverLevel) {
            // Sample the dash path several times while the caster is moving
            for (int i = 2; i <= 14; i += 3) {
                DelayedServerTasks.schedule(serverLevel.getServer(), i, () -> {
                    // The checks were queued at cast time, so they skip their work once the caster
                    // has died.
                    if (!entity.isAlive()) return;
                    java.util.List<LivingEntity> hits = world.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(1.2), e -> e != entity && !e.isAlliedTo(entity));
                    if (!hits.isEmpty()) {
                        int currentCharges = entity.getPersistentData().getInt("IgnitionCharges");
                        // Charges build up across checks and casts, and the same entity counts
                        // again in every check that finds it. For example, 3 charges plus 4 hits
                        // stores 5, not 7.
                        entity.getPersistentData().putInt("IgnitionCharges", Math.min(5, currentCharges + hits.size()));
                        // Any check that hits something restarts the timer at 160.
                        entity.getPersistentData().putInt("IgnitionChargeTimer", 160);
                    }
                });
            }
        }
    }
}
