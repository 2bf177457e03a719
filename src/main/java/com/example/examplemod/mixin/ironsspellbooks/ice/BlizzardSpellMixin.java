/*
 * Adds a pull to blizzards when the caster's permafrost attribute is 1.0 or more. On cast, each of
 * the caster's blizzard areas within 36 blocks that isn't yet flagged is flagged and halted. Each
 * one then gets a series of tasks, scheduled every 4 ticks over its duration, that nudge
 * non-allied living entities toward the blizzard's fixed centre.
 */
package com.example.examplemod.mixin.ironsspellbooks.ice;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.BlizzardAoe;
import io.redspace.ironsspellbooks.spells.ice.BlizzardSpell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlizzardSpell.class, remap = false)
public class BlizzardSpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectPermafrostAbyss(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance permafrostAttr = entity.getAttribute(ModAttributes.BLIZZARD_PERMAFROST.getDelegate());
        if (permafrostAttr != null && permafrostAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {
                // Hook into the caster's BlizzardAoe entities within 36 blocks, each once: an earlier
                // cast's blizzard already pulls
                serverLevel.getEntitiesOfClass(BlizzardAoe.class, entity.getBoundingBox().inflate(36.0), aoe -> aoe.getOwner() == entity && !aoe.getPersistentData().getBoolean("PermafrostAnchored")).forEach(blizzard -> {
                    // The flag is set before scheduling, so a later cast's query skips this
                    // blizzard and doesn't add a second pull loop.
                    blizzard.getPersistentData().putBoolean("PermafrostAnchored", true);
                    // Stop it in place
                    blizzard.setDeltaMovement(Vec3.ZERO);
                    Vec3 center = blizzard.position();
                    float radius = blizzard.getRadius();
                    // Centre, radius and duration are read once. A duration of 200 schedules 50
                    // tasks at 0, 4, …, 196, while a duration of 0 or less schedules none.
                    int lifetime = blizzard.getDuration();

                    // Implosion gravity loop every 4 ticks
                    for (int t = 0; t < lifetime; t += 4) {
                        DelayedServerTasks.schedule(serverLevel.getServer(), t, () -> {
                            // The scheduled tasks can outlive the blizzard, so each one checks
                            // that it is still alive and does nothing once it is gone.
                            if (!blizzard.isAlive()) return;
                            
                            // With a radius of 5, the box reaches 6.5 blocks from the centre on
                            // each axis.
                            AABB pullBox = new AABB(center, center).inflate(radius + 1.5);
                            for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, pullBox)) {
                                if (victim != entity && !victim.isAlliedTo(entity)) {
                                    // Each task adds 0.28 of velocity toward the centre on top of
                                    // the victim's current motion. Setting hurtMarked makes the
                                    // server send the new velocity to clients.
                                    Vec3 pull = center.subtract(victim.position()).normalize().scale(0.28);
                                    victim.setDeltaMovement(victim.getDeltaMovement().add(pull));
                                    victim.hurtMarked = true;
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}
