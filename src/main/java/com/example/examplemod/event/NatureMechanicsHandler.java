/*
 * Adjusts damage to any living entity using three persistent-data marks, then spreads the Blight
 * effect. In order, an active AncientThornsTimer cuts the hit by 35% and strikes back at a living
 * attacker; an active AcidCorrosionZoneTimer adds flat damage that shrinks with armor; and a
 * StrangleRuptureActive flag on a riding victim dismounts it and adds 150%. Each step works on the
 * damage left by the one before, so reordering them changes the result. Last, a blighted victim
 * passes Blight to nearby entities that lack it.
 */
package com.example.examplemod.event;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber
public class NatureMechanicsHandler {

    /**
     * 专门处理原版伤害事件，对受害者进行减伤或增伤
     */
    @SubscribeEvent
    public static void onNatureCombatPre(LivingDamageEvent.Pre event) {
        LivingEntity victim = event.getEntity();

        // ==========================================
        // 1. 古树庇护 与 树皮反噬 (受伤方结算)
        // ==========================================
        if (victim.getPersistentData().getInt("AncientThornsTimer") > 0) {
            // The unreduced damage is kept so the reflection below is based on the full hit.
            float rawDamage = event.getNewDamage();

            // 减免 35% 伤害
            event.setNewDamage(rawDamage * 0.65F);

            // 具体机制：树皮反噬
            if (event.getSource().getEntity() instanceof LivingEntity attacker && attacker != victim) {
                // Example: a 20-damage hit lands as 13 and reflects 12 to the attacker. The
                // attacker != victim check stops self-inflicted damage from being reflected onto
                // the victim.
                float reflectDamage = rawDamage * 0.60F; // 反弹 60% 未被减免前的原生伤害

                // 以荆棘伤害反噬攻击者
                DamageSources.applyDamage(attacker, reflectDamage, victim.damageSources().thorns(victim));

                // 将攻击者向远离受害者的方向击退 0.8，并略微抬起
                Vec3 backlash = attacker.position().subtract(victim.position()).normalize().scale(0.8).add(0, 0.2, 0);
                attacker.setDeltaMovement(attacker.getDeltaMovement().add(backlash));
                // hurtMarked makes the server send the changed motion to clients, so the knockback
                // shows up for players.
                attacker.hurtMarked = true;
            }
        }

        // 具体机制：酸蚀炸弹区域内，按护甲附加额外伤害
        if (victim.getPersistentData().getInt("AcidCorrosionZoneTimer") > 0) {
            double armor = victim.getAttributeValue(Attributes.ARMOR);
            // 额外伤害 = (30 - 护甲) * 0.5，下限 4 点。无甲时为 15 点
            float bonusCorrodeDamage = (float) Math.max(4.0, (30.0 - armor) * 0.5);
            // Example: 10 armor adds (30 - 10) * 0.5 = 10 damage; from 22 armor upward the floor
            // of 4 applies. After thorns reduction, a 20-damage hit becomes 13 + 10 = 23.
            event.setNewDamage(event.getNewDamage() + bonusCorrodeDamage);
        }

        // 具体机制：甩击破裂，额外附加 150% 伤害
        if (victim.getPersistentData().getBoolean("StrangleRuptureActive")) {
            // The rupture only fires on a mounted victim. Otherwise the flag stays set until a
            // later hit finds the victim riding. It is cleared first, so it triggers once.
            if (victim.getVehicle() != null) {
                victim.getPersistentData().remove("StrangleRuptureActive");
                victim.stopRiding(); // 甩离坐骑
                // Example: 10 damage becomes 10 + 15 = 25.
                float empoweredFling = event.getNewDamage() * 1.50F; // 额外伤害
                event.setNewDamage(event.getNewDamage() + empoweredFling);
                // 破裂附加减速与虚弱
                victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2, false, false));
                // Amplifier 2 gives Slowness III and amplifier 1 gives Weakness II, each lasting
                // 100 ticks, with no ambient flag and hidden particles.
                victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1, false, false));

                if (victim.level() instanceof ServerLevel sl) {
                    sl.playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                            SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.PLAYERS, 2.0F, 0.8F);
                    sl.sendParticles(ParticleTypes.CRIT, victim.getX(), victim.getY() + 1.0, victim.getZ(),
                            35, 0.4, 0.4, 0.4, 0.2);
                }
            }
        }

        // ==========================================
        // 2. 枯萎疫病的蔓延
        // ==========================================
        if (victim.hasEffect(MobEffectRegistry.BLIGHT)) {
            MobEffectInstance blightInst = victim.getEffect(MobEffectRegistry.BLIGHT);
            if (blightInst != null && victim.level() instanceof ServerLevel sl) {
                double spreadRadius = 8.0; // 传染范围 8 格

                // inflate grows the box by 8 blocks on every side, so the area is a box, not a
                // sphere; its corners reach farther than 8 blocks.
                AABB box = victim.getBoundingBox().inflate(spreadRadius);
                List<LivingEntity> nearby = sl.getEntitiesOfClass(LivingEntity.class, box);

                // Nothing spreads if the damage has no living source entity. Each new case copies
                // the victim's remaining duration and amplifier.
                for (LivingEntity ne : nearby) {
                    // Entities that already have Blight are skipped, so their current duration is
                    // not refreshed.
                    if (ne != victim && !ne.hasEffect(MobEffectRegistry.BLIGHT)) {
                        // 只传染给非施法者且非其盟友的实体
                        if (event.getSource().getEntity() instanceof LivingEntity caster && (ne != caster && !ne.isAlliedTo(caster))) {
                            // 赋予传染效果
                            ne.addEffect(new MobEffectInstance(MobEffectRegistry.BLIGHT, blightInst.getDuration(), blightInst.getAmplifier()));
                            // 传染时爆出孢子粒子
                            sl.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, ne.getX(), ne.getY() + 1.0, ne.getZ(), 10, 0.3, 0.3, 0.3, 0.05);
                        }
                    }
                }
            }
        }
    }
}
