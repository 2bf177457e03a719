/*
 * Adds a finishing throw to the telekinesis spell on the server. At the start of each
 * handleTelekinesis call, the mixin first checks three things: the held entity's kinetic
 * annihilation attribute is 1 or more, the cast data holds a target, and the remaining cast time
 * is 4 ticks or fewer. When all three hold, it overwrites the target's velocity along the look
 * direction and plays a sound and particles. It then asks DelayedServerTasks to apply impact
 * damage 4 ticks later. The injection does not cancel, so the original method body still runs
 * after this code on every call.
 */
package com.example.examplemod.mixin.ironsspellbooks.eldritch;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.TelekinesisData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.spells.eldritch.TelekinesisSpell;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TelekinesisSpell.class, remap = false)
public class TelekinesisSpellMixin {

    /**
     * 拦截 TelekinesisSpell 内部的处理逻辑 handleTelekinesis。
     * 拥有“动能湮灭”属性时，在施法剩余时间即将结束时，
     * 将被控实体沿施法者视角方向以 3.2 的速度猛甩出去，
     * 并在短暂延迟后对其造成碰撞伤害。
     */
    @Inject(method = "handleTelekinesis", at = @At("HEAD"))
    private void injectKineticAnnihilation(ServerLevel world, LivingEntity entity, MagicData playerMagicData, float strength, CallbackInfo ci) {
        // getAttribute gives null when the entity has no instance of this attribute, so the null
        // check comes first; any value of 1.0 or more enables the effect, and 0.5 does nothing.
        AttributeInstance attr = entity.getAttribute(ModAttributes.KINETIC_ANNIHILATION.getDelegate());
        if (attr != null && attr.getValue() >= 1.0) {
            // Only TelekinesisData carries a target; other cast data, or null, fails the pattern
            // match and leaves the original behaviour untouched.
            if (playerMagicData.getAdditionalCastData() instanceof TelekinesisData telekinesisData) {
                LivingEntity targetEntity = telekinesisData.getTarget(world);
                if (targetEntity != null) {
                    // 检测魔法剩余读条刻度，如果只剩最后几刻即将结束，触发加速猛投
                    int duration = playerMagicData.getCastDurationRemaining();
                    // This holds on every call while 4 or fewer ticks remain, not on one call
                    // only.
                    if (duration <= 4) {
                        // 极速抛飞
                        Vec3 launchDirection = entity.getLookAngle().normalize().scale(3.2);
                        // The velocity is replaced, not added to: the look vector is normalized to
                        // length 1 and scaled to 3.2 blocks per tick, so looking straight up gives
                        // (0, 3.2, 0).
                        targetEntity.setDeltaMovement(launchDirection);
                        // hurtMarked makes the server send the changed velocity to clients;
                        // without it the launch would not be shown on clients.
                        targetEntity.hurtMarked = true;

                        // 极速冲击特效音效
                        world.playSound(null, targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(),
                                SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.PLAYERS, 2.5F, 0.7F);
                        // Two explosion emitter particles, with zero spread and zero speed, at the
                        // target's feet.
                        world.sendParticles(ParticleTypes.EXPLOSION_EMITTER, targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(), 2, 0, 0, 0, 0);

                        // 短暂延迟后触发碰撞重击判定
                        DelayedServerTasks.schedule(world.getServer(), 4, () -> {
                            // The task runs 4 ticks later, and the target may have died by then,
                            // so damage is dealt only if it is still alive.
                            if (targetEntity.isAlive()) {
                                // The caster's attack damage is read when the task runs, not at
                                // the throw, so attack damage 7 gives 25 + 7 = 32.
                                float impactDamage = (float) (25.0 + entity.getAttributeValue(Attributes.ATTACK_DAMAGE));
                                // The cast through Object lets the mixin call getDamageSource on
                                // the spell instance it is merged into.
                                DamageSources.applyDamage(targetEntity, impactDamage, ((TelekinesisSpell) (Object) this).getDamageSource(entity));
                            }
                        });
                    }
                }
            }
        }
    }
}
