/*
 * Adds a damaging cut along the path of a Blood Step teleport when the severance attribute is at
 * least 1.0. At the head of onCast it records the caster's mid-body position. It then schedules a
 * server task one tick later that reads the new position, draws particles along the segment
 * between the two points, and hurts non-allied living entities near it. The original cast is never
 * cancelled, so the teleport itself still happens.
 */
package com.example.examplemod.mixin.ironsspellbooks.blood;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.blood.BloodStepSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BloodStepSpell.class, remap = false)
public class BloodStepSpellMixin {
    @Inject(method = "onCast", at = @At("HEAD"))
    private void injectSeveranceCut(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        if (level.isClientSide) return;

        AttributeInstance severanceAttr = entity.getAttribute(ModAttributes.BLOOD_STEP_SEVERANCE.getDelegate());
        // A missing attribute or a value below 1.0 leaves the spell untouched.
        if (severanceAttr != null && severanceAttr.getValue() >= 1.0) {
            // El corte se calcula tras 1 tick, cuando la entidad ya se ha teletransportado
            net.minecraft.world.phys.Vec3 startPos = entity.position().add(0, entity.getBbHeight() / 2.0f, 0);

            // startPos is captured now, before the original onCast moves the entity, while the
            // lambda reads the position again when it runs. Reading both at the same moment would
            // give a zero-length cut.
            DelayedServerTasks.schedule(((net.minecraft.server.level.ServerLevel) level).getServer(), 1, () -> {
                net.minecraft.world.phys.Vec3 endPos = entity.position().add(0, entity.getBbHeight() / 2.0f, 0);
                net.minecraft.world.phys.Vec3 line = endPos.subtract(startPos);
                double distance = line.length();
                // If start and end coincide, distance is 0 and the particle loop draws nothing.
                net.minecraft.world.phys.Vec3 dir = line.normalize();

                // Partículas de corte sobre el aire
                for (double d = 0; d < distance; d += 0.4) {
                    // Points are sampled every 0.4 blocks from the start, stopping short of the
                    // end. For example, a 2-block cut gives points at 0, 0.4, 0.8, 1.2 and 1.6.
                    net.minecraft.world.phys.Vec3 point = startPos.add(dir.scale(d));
                    ((net.minecraft.server.level.ServerLevel) level).sendParticles(
                            io.redspace.ironsspellbooks.util.ParticleHelper.BLOOD,
                            point.x, point.y, point.z, 2, 0.05, 0.05, 0.05, 0.02
                    );
                    ((net.minecraft.server.level.ServerLevel) level).sendParticles(
                            net.minecraft.core.particles.ParticleTypes.SWEEP_ATTACK,
                            point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0
                    );
                }

                // Dañar entidades en la trayectoria del corte
                net.minecraft.world.phys.AABB pathBox = new net.minecraft.world.phys.AABB(startPos, endPos).inflate(1.2);
                // Damage grows linearly with spell level, e.g. level 3 gives 12 + 10.5 = 22.5. The
                // path box spans both endpoints and is widened 1.2 blocks on every side. Because
                // it is axis-aligned, it can catch entities well beside a diagonal path.
                float severanceDamage = 12.0f + spellLevel * 3.5f;
                for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, pathBox)) {
                    // Skips the caster and anything allied to it.
                    if (victim != entity && !victim.isAlliedTo(entity)) {
                        io.redspace.ironsspellbooks.damage.DamageSources.applyDamage(
                                victim, severanceDamage, ((BloodStepSpell)(Object)this).getDamageSource(entity)
                        );
                        // knockback pushes opposite to the direction it is given. Passing the
                        // negated travel direction therefore shoves victims the way the caster
                        // moved.
                        victim.knockback(0.4, -dir.x, -dir.z);
                    }
                }
            });
        }
    }
}
