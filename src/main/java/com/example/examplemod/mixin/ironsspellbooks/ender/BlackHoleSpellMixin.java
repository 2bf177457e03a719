/*
 * Adds a delayed supernova to the black hole spell. After the original onCast has finished on a
 * server level, a caster whose black hole supernova attribute is 1 or more gets a blast scheduled
 * 140 ticks later. The blast lands at a point 16 blocks ahead of the caster's eyes. The centre and
 * the damage are fixed at cast time, so the blast lands there even if the caster moves. When it
 * fires, it plays a sound, shakes cameras and spawns particles. It then damages and knocks outward
 * each living entity in its box that is neither the caster nor allied to them.
 */
package com.example.examplemod.mixin.ironsspellbooks.ender;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.spells.ender.BlackHoleSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlackHoleSpell.class, remap = false)
public class BlackHoleSpellMixin {

    /**
     * 在原版法术施放完成后执行，通过属性判断是否拥有黑洞超新星，
     * 令法术于视线前方开启 7 秒的坍塌倒计时。
     * 坍塌后在大半径范围内爆发，击退并伤害周围所有非友方单位。
     */
    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectSupernovaCountdown(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // A missing attribute instance yields null; only a value of 1.0 or more arms the
        // supernova.
        AttributeInstance attr = entity.getAttribute(ModAttributes.BLACK_HOLE_SUPERNOVA.getDelegate());
        if (attr != null && attr.getValue() >= 1.0) {
            // Nothing is scheduled on a client level, because the task needs the server reached
            // through ServerLevel.
            if (world instanceof ServerLevel serverLevel) {
                // getForward is a unit direction, so eyes at (0, 65, 0) facing +Z put the centre
                // at (0, 65, 16).
                Vec3 targetCenter = entity.getEyePosition().add(entity.getForward().scale(16.0));
                float explosionRadius = 14.0F;
                // Damage is 3.5 times the spell power at this level, so power 10 gives 35; it is
                // captured now and not recalculated at detonation.
                float novaDamage = ((BlackHoleSpell) (Object) this).getSpellPower(spellLevel, entity) * 3.5F;

                // 定时器：设置 7 秒（140 游戏刻）后引燃超新星震荡
                DelayedServerTasks.schedule(serverLevel.getServer(), 140, () -> {
                    // The explosion sound uses volume 4.0 and pitch 0.5, with no player excluded.
                    serverLevel.playSound(null, targetCenter.x, targetCenter.y, targetCenter.z,
                            SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 4.0F, 0.5F);
                    
                    CameraShakeManager.addCameraShake(new CameraShakeData(
                            serverLevel, 30, targetCenter, 20.0F));

                    // 大爆发粒子特效
                    serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, targetCenter.x, targetCenter.y, targetCenter.z, 3, 0, 0, 0, 0);
                    // 200 ender particles with a spread of 3 on each axis and speed 0.8 around the
                    // centre.
                    serverLevel.sendParticles(ParticleHelper.UNSTABLE_ENDER, targetCenter.x, targetCenter.y, targetCenter.z, 200, 3.0, 3.0, 3.0, 0.8);

                    // 范围击退与伤害
                    AABB blastBox = new AABB(targetCenter, targetCenter).inflate(explosionRadius);
                    // The box is a cube extending 14 blocks on each side of the centre, not a
                    // sphere, so its corners reach about 24 blocks away (14 × √3).
                    List<LivingEntity> victims = serverLevel.getEntitiesOfClass(LivingEntity.class, blastBox);
                    for (LivingEntity victim : victims) {
                        // The caster is held by reference in the lambda, so they are skipped even
                        // if they have moved into the blast.
                        if (victim != entity && !victim.isAlliedTo(entity)) {
                            DamageSources.applyDamage(victim, novaDamage, ((BlackHoleSpell) (Object) this).getDamageSource(entity));
                            
                            // 向外抛飞
                            Vec3 push = victim.position().subtract(targetCenter).normalize().scale(1.8).add(0, 0.6, 0);
                            // The push points away from the centre with length 1.8, plus 0.6
                            // upward; a victim exactly at the centre normalizes to a zero vector
                            // and gets only the upward 0.6.
                            victim.setDeltaMovement(push);
                            // Marks the victim so the overwritten velocity reaches clients.
                            victim.hurtMarked = true;
                        }
                    }
                });
            }
        }
    }
}
