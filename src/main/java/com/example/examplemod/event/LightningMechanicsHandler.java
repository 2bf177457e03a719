/*
 * Detonates an EMP fuse mark. A lightning-school spell that hits a target whose persistent data
 * holds a running fuse timer placed by that same attacker consumes the mark, doubles the hit and
 * bypasses invulnerability frames. On the server it also plays an impact sound, shows a flash and
 * gives the attacker mana based on the damage before doubling. ModEntityEvents counts the fuse
 * timer down each tick, so once it reaches zero the mark no longer detonates.
 */
package com.example.examplemod.event;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber
public class LightningMechanicsHandler {

    /**
     * 电涌引爆结算
     */
    @SubscribeEvent
    public static void onLightningDamagePre(LivingDamageEvent.Pre event) {
        if (event.getSource() instanceof SpellDamageSource spellSource && spellSource.getEntity() instanceof LivingEntity attacker) {
            if (spellSource.spell() != null && spellSource.spell().getSchoolType().equals(SchoolRegistry.LIGHTNING.get())) {
                LivingEntity victim = event.getEntity();

                // 检查受害者是否被 EMPFuse 标记，且标记来自于当前的攻击者，且计时器未结束
                if (victim.getPersistentData().contains("EMPFuseCaster") && victim.getPersistentData().getInt("EMPFuseTimer") > 0) {
                    // Only a fuse placed by the current attacker detonates; lightning from another
                    // caster leaves the mark in place.
                    UUID casterUUID = victim.getPersistentData().getUUID("EMPFuseCaster");
                    if (casterUUID.equals(attacker.getUUID())) {

                        // 清除标记，防止重复引爆
                        victim.getPersistentData().remove("EMPFuseCaster");
                        // Both keys are removed, so one mark pays out once: a second lightning hit
                        // in the same window finds no caster key.
                        victim.getPersistentData().remove("EMPFuseTimer");

                        // 【引爆】：伤害提升 100%，并绕过无敌帧
                        float baseDamage = event.getNewDamage();
                        // Example: 10 damage becomes 20, and the attacker later regains 10 * 0.4 =
                        // 4 mana.
                        event.setNewDamage(baseDamage * 2.0F);
                        spellSource.setIFrames(0);

                        if (attacker.level() instanceof ServerLevel sl) {
                            // 引爆专属音效与闪光粒子
                            sl.playSound(null, victim.getX(), victim.getY(), victim.getZ(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 2.5F, 1.4F);
                            sl.sendParticles(ParticleTypes.FLASH, victim.getX(), victim.getY() + 1.0, victim.getZ(), 1, 0, 0, 0, 0);

                            // 引爆回蓝
                            MagicData magicData = MagicData.getPlayerMagicData(attacker);
                            // Mana is only restored when magic data comes back for the attacker.
                            if (magicData != null) {
                                magicData.addMana(baseDamage * 0.4F); // 按引爆前伤害的 40% 回蓝
                            }
                        }
                    }
                }
            }
        }
    }
}
