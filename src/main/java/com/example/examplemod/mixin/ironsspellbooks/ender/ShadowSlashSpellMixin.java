/*
 * Replaces the shadow slash cast with a chain of teleport strikes when the caster's omnislash
 * attribute is 1 or more and the level is a server level. The cast is cancelled before anything
 * else. Enemies in a box ahead of the caster are gathered once. If there are none, the caster is
 * only pushed forward. Otherwise the caster gets Resistance V (amplifier 4) for 25 ticks, and five
 * tasks at 0, 3, 6, 9 and 12 ticks each teleport the caster next to a victim from that fixed list
 * and damage it. Each strike also plays sweep and ender particles and a sound.
 */
package com.example.examplemod.mixin.ironsspellbooks.ender;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.spells.ender.ShadowSlashSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ShadowSlashSpell.class, remap = false)
public class ShadowSlashSpellMixin {

    /**
     * 拦截原版的施放处理。当玩家获得“无影斩奥义”属性时，
     * 取消原版 onCast 主体，逻辑改为：
     * 1. 扫描前方 6 格处周围 8 格内的敌对实体；若没有，则仅向前冲刺。
     * 2. 若有，在高伤害减免下轮流瞬移到敌人身边，共进行 5 次斩击。
     */
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectOmnislash(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // A null attribute instance or a value below 1.0 leaves the original onCast to run.
        AttributeInstance attr = entity.getAttribute(ModAttributes.SHADOW_SLASH_OMNISLASH.getDelegate());
        if (attr != null && attr.getValue() >= 1.0) {
            if (world instanceof ServerLevel serverLevel) {
                // The cancel happens before the enemy search, so even a cast that finds no one
                // never reaches the original spell body.
                ci.cancel();

                Vec3 forward = entity.getForward();
                // The search centre is 6 blocks ahead of the caster's feet along getForward.
                Vec3 searchCenter = entity.position().add(forward.scale(6.0));
                // Inflating a zero-size box by 8 gives a 16-block cube around that centre.
                AABB targetBox = new AABB(searchCenter, searchCenter).inflate(8.0);
                // The list is built once here and shared by all five tasks; entities arriving
                // later are never added.
                List<LivingEntity> victims = world.getEntitiesOfClass(LivingEntity.class, targetBox, e -> e != entity && !e.isAlliedTo(entity));

                // With no enemies, the caster gets a forward velocity of 1.2 blocks per tick and
                // the spell ends there.
                if (victims.isEmpty()) {
                    // 如果没有敌人，仅向前位移，避免空释放。
                    entity.setDeltaMovement(forward.scale(1.2));
                    return;
                }

                // 连斩期间的高额免伤
                entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 25, 4, false, false, false));

                // Each slash deals 0.7 times the spell power, so power 10 gives 7 per slash and 35
                // if all five land.
                float slashDamage = ((ShadowSlashSpell) (Object) this).getSpellPower(spellLevel, entity) * 0.7F;
                int totalSlashes = 5;

                // 每隔 3 游戏刻进行一次瞬移斩击
                for (int i = 0; i < totalSlashes; i++) {
                    // The lambda needs an effectively final copy of i, which picks both the delay
                    // and the victim.
                    int slashIndex = i;
                    DelayedServerTasks.schedule(serverLevel.getServer(), slashIndex * 3, () -> {
                        // Stops this slash if the caster died before its turn.
                        if (victims.isEmpty() || !entity.isAlive()) return;

                        // Targets cycle by index: with two victims A and B, the order is A, B, A,
                        // B, A, and a single victim takes all five slashes.
                        LivingEntity target = victims.get(slashIndex % victims.size());
                        // A dead target skips its slash rather than passing it to another victim,
                        // so fewer than five slashes can land.
                        if (!target.isAlive()) return;

                        // 瞬间移动到目标附近的随机位置
                        Vec3 strikePos = target.position().add((Math.random() - 0.5) * 1.5, 0.2, (Math.random() - 0.5) * 1.5);
                        // The caster lands within 0.75 blocks of the target on x and z, and 0.2
                        // blocks above its feet.
                        entity.teleportTo(strikePos.x, strikePos.y, strikePos.z);
                        // Fall distance is cleared after each jump so it does not build up into
                        // fall damage.
                        entity.resetFallDistance();

                        // 触发斩击伤害
                        DamageSources.applyDamage(target, slashDamage, ((ShadowSlashSpell) (Object) this).getDamageSource(entity));
                        
                        // One sweep particle one block above the target's feet.
                        serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + 1.0, target.getZ(), 1, 0, 0, 0, 0);
                        // 15 ender spark particles at the same point, with a spread of 0.2 and
                        // speed 0.1.
                        serverLevel.sendParticles(ParticleHelper.ENDER_SPARKS, target.getX(), target.getY() + 1.0, target.getZ(), 15, 0.2, 0.2, 0.2, 0.1);

                        // The pitch is randomised between 1.2 and 1.6.
                        entity.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.5F, 1.2F + (float) Math.random() * 0.4F);
                    });
                }
            }
        }
    }
}
