/*
 * Adds two fire-school spell effects to damage before it lands. An attacker's stored ignition
 * charges are all spent on its next fire spell hit: they multiply the damage and clear the hit's
 * i-frames, and on the server they also return mana and grant absorption. Then, if the attacker
 * has the supercritical attribute and the target is burning, the remaining burn time is put out
 * and turned into bonus damage scaled by fire spell power, with an explosion effect. The ignition
 * step runs first, so the detonation bonus is added after the multiplier and is not multiplied
 * itself.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * 处理火焰法系特有的机制：激发(Ignition)燃尽爆发、火球术超临界(Supercritical)
 */
@EventBusSubscriber
public class FireMechanicsHandler {
    /**
     * Transient modifier id on max absorption, so the raised cap is not saved with the entity.
     */
    private static final ResourceLocation IGNITION_CAP = ResourceLocation.fromNamespaceAndPath("examplemod", "ignition_absorption_cap");

    @SubscribeEvent
    public static void onFireSpellDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getSource() instanceof SpellDamageSource spellSource)) return;
        if (!(spellSource.getEntity() instanceof LivingEntity attacker)) return;
        
        if (spellSource.spell() != null && spellSource.spell().getSchoolType().equals(SchoolRegistry.FIRE.get())) {
            LivingEntity target = event.getEntity();
            
            // 1. 激发机制：消耗剩余的 IgnitionCharges 结算爆燃力
            int charges = attacker.getPersistentData().getInt("IgnitionCharges");
            // The multiplier is 1 plus 0.15 per charge: 4 charges give 1.6, turning 10 damage into
            // 16.
            if (charges > 0) {
                attacker.getPersistentData().putInt("IgnitionCharges", 0);
                float multiplier = 1.0f + (charges * 0.15f);
                float enhancedDamage = event.getNewDamage() * multiplier;
                event.setNewDamage(enhancedDamage);
                spellSource.setIFrames(0);

                // 爆发奖励：回复法力并获得吸收护盾
                if (attacker.level() instanceof ServerLevel) {
                    MagicData magicData = MagicData.getPlayerMagicData(attacker);
                    if (magicData != null) {
                        // Example: 20 boosted damage gives 5 mana and 3 absorption. Absorption is
                        // added with no cap of its own.
                        magicData.addMana(enhancedDamage * 0.25f); // 蓝量回复 25%
                    }
                    // 获得伤害 15% 的吸收护盾
                    float absorption = attacker.getAbsorptionAmount() + (enhancedDamage * 0.15f);
                    // The game clamps absorption to max absorption (0 unless raised), so the cap is
                    // raised to hold it; each raise replaces the last.
                    AttributeInstance maxAbsorption = attacker.getAttribute(Attributes.MAX_ABSORPTION);
                    // The old raise is removed before the cap is read, so the new modifier adds
                    // just the gap above the unboosted cap. A cap of 0 with 3 absorption gives a
                    // modifier of 3, and a cap already at or above the target adds 0.
                    maxAbsorption.removeModifier(IGNITION_CAP);
                    maxAbsorption.addTransientModifier(new AttributeModifier(IGNITION_CAP, Math.max(0, absorption - maxAbsorption.getValue()), AttributeModifier.Operation.ADD_VALUE));
                    attacker.setAbsorptionAmount(absorption);
                }
            }

            // 2. 火球术超临界：断燃爆炸
            AttributeInstance critAttr = attacker.getAttribute(ModAttributes.FIREBALL_SUPERCRITICAL.getDelegate());
            // Works independently of ignition and needs the attribute at 1 or more and a target
            // that is still burning.
            if (critAttr != null && critAttr.getValue() >= 1.0 && target.getRemainingFireTicks() > 0) {
                int remainingFire = target.getRemainingFireTicks();
                // Fire ticks are read before clearing, since clearFire sets them to zero.
                target.clearFire();
                float fireSeconds = remainingFire / 20.0f;
                
                float baseFirePower = (float) attacker.getAttributeValue(AttributeRegistry.FIRE_SPELL_POWER);
                // 100 fire ticks (5 seconds) at fire spell power 1.2 add 5 × 1.2 × 0.5 = 3.0
                // damage.
                float detonationDamage = fireSeconds * baseFirePower * 0.5f;
                // 将爆炸伤害加到当前附加于目标的伤害上
                event.setNewDamage(event.getNewDamage() + detonationDamage);
                
                // The particles and sound are server-side effects only and do not change the
                // damage.
                if (target.level() instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                            target.getX(), target.getY() + 1, target.getZ(),
                            1, 0, 0, 0, 0);
                    sl.playSound(null, target.getX(), target.getY(), target.getZ(),
                            SoundEvents.GENERIC_EXPLODE.value(),
                            SoundSource.PLAYERS, 2.5f, 1.2f);
                }
            }
        }
    }
}
