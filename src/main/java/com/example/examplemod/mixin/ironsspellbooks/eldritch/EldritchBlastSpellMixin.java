/*
 * Replaces the Eldritch Blast cast with a singularity when the singularity attribute is at least
 * 1.0. A raycast fixes the point where the beam stops, and a beam visual and camera shake mark it.
 * Thirty server tasks, scheduled two ticks apart, then pull nearby non-allied entities toward that
 * point, hurt them periodically, and finish with an implosion. The point and base damage are
 * captured once at cast time and shared by every task, while the entity list is queried again on
 * each pulse.
 */
package com.example.examplemod.mixin.ironsspellbooks.eldritch;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.eldritch.EldritchBlastSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EldritchBlastSpell.class, remap = false)
public class EldritchBlastSpellMixin {
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectSingularity(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance singularityAttr = entity.getAttribute(ModAttributes.ELDRITCH_SINGULARITY.getDelegate());
        if (singularityAttr != null && singularityAttr.getValue() >= 1.0) {
            // Cancelling first means the original blast never runs on either side. On the client,
            // only the raycast and beam visual below happen.
            ci.cancel();

            // Rayo central
            net.minecraft.world.phys.HitResult hitResult = io.redspace.ironsspellbooks.api.util.RaycastBuilder.begin(level, entity)
                    .range(EldritchBlastSpell.getRange(spellLevel, entity))
                    .checkForBlocks(true)
                    .bbInflation(0.2f)
                    .build();

            // The singularity sits wherever the ray stopped; blocks can stop it because
            // checkForBlocks is on.
            net.minecraft.world.phys.Vec3 singularityPos = hitResult.getLocation();

            // Beam visual
            level.addFreshEntity(new io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity(
                    level, entity.getEyePosition().subtract(0, 0.75, 0), singularityPos, entity
            ));

            if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                // Sonido y sacudida de cámara en la singularidad
                serverLevel.playSound(null, singularityPos.x, singularityPos.y, singularityPos.z, io.redspace.ironsspellbooks.registries.SoundRegistry.ELECTROCUTE_LOOP.get(), net.minecraft.sounds.SoundSource.PLAYERS, 2.5f, 0.5f);
                io.redspace.ironsspellbooks.api.util.CameraShakeManager.addCameraShake(new io.redspace.ironsspellbooks.api.util.CameraShakeData(
                        serverLevel, 40, singularityPos, 12.0f
                ));

                float baseDamage = ((EldritchBlastSpell)(Object)this).getSpellPower(spellLevel, entity);
                // The pull area is a cube reaching 8.5 blocks from the point on each axis, not a
                // sphere, so its corners reach farther.
                double pullRadius = 8.5;

                // Disparar retardos temporales para succión iterativa por 3 segundos
                for (int tick = 0; tick < 60; tick += 2) {
                    // Delays run 0, 2, ..., 58 ticks, giving thirty pulses over about three
                    // seconds. currentTick copies the loop variable because the lambda needs an
                    // effectively final value.
                    final int currentTick = tick;
                    DelayedServerTasks.schedule(serverLevel.getServer(), tick, () -> {
                        // Partículas de la singularidad
                        serverLevel.sendParticles(io.redspace.ironsspellbooks.util.ParticleHelper.UNSTABLE_ENDER, singularityPos.x, singularityPos.y, singularityPos.z, 20, 0.4, 0.4, 0.4, 0.15);
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.REVERSE_PORTAL, singularityPos.x, singularityPos.y, singularityPos.z, 15, 2.0, 2.0, 2.0, -0.5);

                        net.minecraft.world.phys.AABB pullBox = new net.minecraft.world.phys.AABB(singularityPos, singularityPos).inflate(pullRadius);
                        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, pullBox)) {
                            if (target != entity && !target.isAlliedTo(entity)) {
                                // Fuerza gravitatoria atractora
                                net.minecraft.world.phys.Vec3 force = singularityPos.subtract(target.position()).normalize().scale(0.45);
                                // Each pulse adds 0.45 to the target's existing velocity, aimed at
                                // the point, so repeated pulses stack.
                                target.setDeltaMovement(target.getDeltaMovement().add(force));
                                // Flags the entity so its changed velocity is sent to clients;
                                // without it, players would not feel the pull.
                                target.hurtMarked = true;

                                // Aplicar daño cada 10 ticks
                                if (currentTick % 10 == 0) {
                                    // Only pulses at ticks 0, 10, 20, 30, 40 and 50 pass the
                                    // modulo test. That gives six hits of 25% spell power, 150% in
                                    // total.
                                    io.redspace.ironsspellbooks.damage.DamageSources.applyDamage(
                                            target, baseDamage * 0.25f, ((EldritchBlastSpell)(Object)this).getDamageSource(entity)
                                    );
                                }
                            }
                        }

                        // Implosión violenta a los 3 segundos
                        if (currentTick == 58) {
                            // 58 is the last scheduled tick, so the implosion fires once, right
                            // after the final pull.
                            serverLevel.playSound(null, singularityPos.x, singularityPos.y, singularityPos.z, io.redspace.ironsspellbooks.registries.SoundRegistry.ELDRITCH_BLAST.get(), net.minecraft.sounds.SoundSource.PLAYERS, 3.0f, 0.6f);
                            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SONIC_BOOM, singularityPos.x, singularityPos.y, singularityPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                            // Deflating by 3 shrinks the cube to 5.5 blocks from the centre on
                            // each axis. Only entities drawn in close take the 150% spell-power
                            // hit.
                            for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, pullBox.deflate(3.0))) {
                                if (victim != entity && !victim.isAlliedTo(entity)) {
                                    io.redspace.ironsspellbooks.damage.DamageSources.applyDamage(victim, baseDamage * 1.5f, ((EldritchBlastSpell)(Object)this).getDamageSource(entity));
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
