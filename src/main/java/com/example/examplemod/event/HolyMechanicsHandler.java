/*
 * Ties holy spells to three effects. Holy heals from a caster with the overheal attribute turn
 * healing past the target's max health into absorption, capped at half max health. On damage, a
 * victim judged by a caster with a running timer pulses healing equal to 20% of the incoming
 * damage to that caster and its allies within 8 blocks. A victim with a martyr protector has 40%
 * of the damage moved onto the protector as magic damage, and each such hit adds a mana discount
 * stack to the protector, up to five. Marks, timers and the discount all live in entity persistent
 * data.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.events.SpellHealEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * 信仰与受祝福机制联动：处理治愈过量护盾、处决(Judgment)治疗涟漪、殉道(Martyr)保护机制与法力熵减
 */
@EventBusSubscriber
public class HolyMechanicsHandler {
    /**
     * Transient modifier id on the target's max absorption, so the raised cap is not saved with
     * the entity.
     */
    private static final ResourceLocation OVERHEAL_CAP = ResourceLocation.fromNamespaceAndPath("examplemod", "overheal_absorption_cap");

    @SubscribeEvent
    public static void onSpellHeal(SpellHealEvent event) {
        LivingEntity caster = event.getEntity();
        LivingEntity target = event.getTargetEntity();

        // Only holy-school heals count, and the check is on the caster's attribute, not the
        // target's.
        if (event.getSchoolType().equals(SchoolRegistry.HOLY.get())) {
            AttributeInstance overhealAttr = caster.getAttribute(ModAttributes.BLESSING_OVERHEAL_AEGIS.getDelegate());
            if (overhealAttr != null && overhealAttr.getValue() >= 1.0) {
                float currentHealth = target.getHealth();
                float maxHealth = target.getMaxHealth();
                float healAmount = event.getHealAmount();
                
                // Healing that stops at or below max health does nothing here.
                if (currentHealth + healAmount > maxHealth) {
                    float overheal = (currentHealth + healAmount) - maxHealth;
                    float currentAbsorption = target.getAbsorptionAmount();
                    // 限制最大吸收盾为 maxHealth * 0.5f
                    float maxAbsorptionCap = maxHealth * 0.5f;
                    // A target at 18 of 20 healed by 6 overheals by 4; with 2 existing absorption
                    // the total is 6, under the cap of 10, so absorption becomes 6. Existing
                    // absorption above the cap is cut down to the cap.
                    float newAbsorption = Math.min(maxAbsorptionCap, currentAbsorption + overheal);
                    // The game clamps absorption to max absorption (0 unless raised), so the cap is
                    // raised to hold it; each raise replaces the last.
                    AttributeInstance maxAbsorption = target.getAttribute(Attributes.MAX_ABSORPTION);
                    maxAbsorption.removeModifier(OVERHEAL_CAP);
                    // The raise is measured against max absorption with the old raise removed, so
                    // it is never negative and equals the gap up to newAbsorption.
                    maxAbsorption.addTransientModifier(new AttributeModifier(OVERHEAL_CAP, Math.max(0, newAbsorption - maxAbsorption.getValue()), AttributeModifier.Operation.ADD_VALUE));
                    target.setAbsorptionAmount(newAbsorption);
                }
            }
        }
    }

    /**
     * 处理处决（Judgment）在目标承受伤害时造成的 AOE 治疗涟漪
     * 和殉道（Martyr）状态下的伤害转移
     */
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity victim = event.getEntity();

        // 处决（Judgment）治疗脉冲触发判定
        if (victim.getPersistentData().contains("JudgedByCaster") &&
                victim.getPersistentData().getInt("JudgedTimer") > 0) {
            
            // The UUID is only read after contains confirms the key, and the caster must be a
            // server player found in the victim's level.
            UUID casterUUID = victim.getPersistentData().getUUID("JudgedByCaster");
            if (casterUUID != null) {
                Player caster = victim.level().getPlayerByUUID(casterUUID);
                if (caster instanceof ServerPlayer sp) {
                    // The pulse is 20% of the damage as changed so far and is not taken from the
                    // victim's damage; 15 damage heals each ally by 3.
                    float healPulse = event.getNewDamage() * 0.2f;
                    // Covers the caster and every entity allied to it within 8 blocks of the
                    // victim's box, which can include the victim.
                    java.util.List<LivingEntity> nearbyAllies = victim.level().getEntitiesOfClass(LivingEntity.class, 
                        victim.getBoundingBox().inflate(8.0), 
                        e -> e == sp || e.isAlliedTo(sp));
                    
                    for (LivingEntity ally : nearbyAllies) {
                        ally.heal(healPulse);
                    }
                }
            }
        }

        // 殉道（Martyr）状态下的伤害转移
        if (victim.getPersistentData().contains("MartyrProtector") &&
                victim.getPersistentData().getInt("MartyrTimer") > 0) {
            
            UUID protectorUUID = victim.getPersistentData().getUUID("MartyrProtector");
            if (protectorUUID != null) {
                Player protector = victim.level().getPlayerByUUID(protectorUUID);
                // The protector must be alive and must not be the victim itself.
                if (protector instanceof ServerPlayer sp && sp.isAlive() && sp != victim) {
                    float rawDamage = event.getNewDamage();
                    // 10 damage leaves 6 for the victim and deals 4 to the protector.
                    float splitDamage = rawDamage * 0.4f;

                    // 将 40% 伤害以魔法伤害转移给保护者
                    event.setNewDamage(rawDamage - splitDamage);
                    // The protector's share goes through the spell library's damage helper as
                    // magic damage taken from the victim's damage sources.
                    DamageSources.applyDamage(sp, splitDamage, victim.damageSources().magic());
                    
                    MagicData.getPlayerMagicData(sp);
                    
                    // 法力熵减：累计折扣计数，最多 5 层
                    int discount = sp.getPersistentData().getInt("MartyrManaDiscount");
                    // The discount rises by one per redirected hit and stays at 5 once reached;
                    // this handler only writes it.
                    sp.getPersistentData().putInt("MartyrManaDiscount", Math.min(5, discount + 1));

                }
            }
        }
    }
}
