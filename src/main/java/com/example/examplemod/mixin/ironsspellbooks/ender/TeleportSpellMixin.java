/*
 * Turns the teleport spell into a position swap when the caster's void swap attribute is 1 or more
 * and a ray from the caster hits another living entity. If the ray hits a block, nothing, or a
 * non-living entity, the original onCast runs instead. The swap captures both positions, sends
 * particle packets and moves each entity to the other's spot with the library's teleport helper.
 * It then clears fall distance, applies blindness and slowness, and deals 6 plus 2 per spell level
 * in damage (12 at level 3). Server particles and two sounds follow.
 */
package com.example.examplemod.mixin.ironsspellbooks.ender;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.network.particles.TeleportParticlesPacket;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TeleportSpell.class, remap = false)
public class TeleportSpellMixin {

    /**
     * 拦截原版的传送逻辑。
     * 拥有“虚空倒换”属性时，若玩家准心视线内存在生物实体：
     * 不进行原版传送，转而与目标互换位置，
     * 并使目标失明、缓慢且受到伤害。
     */
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectVoidSwap(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // A null attribute instance or a value below 1.0 leaves normal teleporting untouched.
        AttributeInstance attr = entity.getAttribute(ModAttributes.TELEPORT_VOID_SWAP.getDelegate());
        if (attr != null && attr.getValue() >= 1.0) {
            // 在施法者视角前方射出一条长 32 格（每级加 4 格）的阻断射线
            float range = 32.0F + spellLevel * 4.0F;
            // The range grows by 4 per level, so level 3 gives 44 blocks; blocks stop the ray, and
            // the raycast uses a bounding-box inflation of 0.8.
            HitResult hit = RaycastBuilder.begin(world, entity)
                    .range(range)
                    .checkForBlocks(true)
                    .bbInflation(0.8F)
                    .build();

            // 命中了生物实体（且不是自己）
            if (hit.getType() == HitResult.Type.ENTITY && ((EntityHitResult) hit).getEntity() instanceof LivingEntity target && target != entity) {
                // The cancel happens only after a living target other than the caster is found;
                // the cast to EntityHitResult relies on the ENTITY type check just before it.
                ci.cancel();

                // Both positions are captured before either move, so the target is sent to the
                // caster's starting spot, not to where the caster ends up.
                Vec3 casterPos = entity.position();
                Vec3 targetPos = target.position();

                // 触发空间互换同步渲染粒子
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, new TeleportParticlesPacket(casterPos, targetPos));
                // There is one packet per entity, each sent to players tracking that entity and to
                // the entity itself, with start and end reversed.
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(target, new TeleportParticlesPacket(targetPos, casterPos));

                // 传送两者并重置摔落距离
                Utils.handleSpellTeleport((TeleportSpell) (Object) this, entity, targetPos);
                // Both entities go through the same helper, so each swap leg is treated like a
                // spell teleport.
                Utils.handleSpellTeleport((TeleportSpell) (Object) this, target, casterPos);
                // Fall distance is reset for both entities after the moves.
                entity.resetFallDistance();
                target.resetFallDistance();

                // 使被互换的目标失明并减速
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, false, false));
                // Blindness lasts 40 ticks and Slowness V (amplifier 4) lasts 50 ticks; neither is
                // ambient, and both hide their particles.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 4, false, false));

                // 对目标造成伤害
                DamageSources.applyDamage(target, 6.0F + spellLevel * 2.0F, ((TeleportSpell) (Object) this).getDamageSource(entity));

                // The swap itself runs on either side once cancelled; only these extra particles
                // need a server level.
                if (world instanceof ServerLevel serverLevel) {
                    // 40 ender particles one block above the target's old position.
                    serverLevel.sendParticles(ParticleHelper.UNSTABLE_ENDER, targetPos.x, targetPos.y + 1.0, targetPos.z, 40, 0.4, 0.4, 0.4, 0.1);
                    // 40 ender particles one block above the caster's old position, so both ends
                    // of the swap show a burst.
                    serverLevel.sendParticles(ParticleHelper.UNSTABLE_ENDER, casterPos.x, casterPos.y + 1.0, casterPos.z, 40, 0.4, 0.4, 0.4, 0.1);
                }

                // The caster's sound is pitched higher (1.2) than the target's (0.8).
                entity.playSound(SoundEvents.ENDERMAN_TELEPORT, 2.0F, 1.2F);
                target.playSound(SoundEvents.ENDERMAN_TELEPORT, 2.0F, 0.8F);
            }
        }
    }
}
