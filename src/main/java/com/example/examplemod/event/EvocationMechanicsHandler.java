/*
 * Three damage-event hooks for evocation-related mechanics. When a player with the soul-surrogate
 * attribute at 1 or more would take lethal damage, the hit is cancelled and the full amount is
 * dealt as magic damage to one of their flagged scapegoats nearby. When such a scapegoat then
 * takes damage, its owner regains mana and has every spell cooldown cut. Separately, an attacker
 * holding evocation penetration charges spends them all on its next evocation spell hit, which
 * restores the original damage against resistant targets and sets the hit's i-frames to 0. Flags
 * and charges are read from entity persistent data.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.entity.spells.scapegoat.ScapegoatEntity;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * 唤魔机制综合处理器：处理法术抗性穿透与替身（Scapegoat）机制
 */
@EventBusSubscriber
public class EvocationMechanicsHandler {

    @SubscribeEvent
    public static void onPlayerDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        AttributeInstance surrogateAttr = player.getAttribute(ModAttributes.SCAPEGOAT_SOUL_SURROGATE.getDelegate());
        // A missing attribute or a value below 1 turns the mechanic off.
        if (surrogateAttr == null || surrogateAttr.getValue() < 1.0) return;

        // Uses the damage as already changed by earlier handlers.
        float incomingDamage = event.getNewDamage();
        // 只有当受到致命伤害时触发
        if (incomingDamage >= player.getHealth() + player.getAbsorptionAmount()) {
            
            // 寻找召唤的替身
            List<ScapegoatEntity> goats = player.level().getEntitiesOfClass(ScapegoatEntity.class, 
                player.getBoundingBox().inflate(32), g -> g.getOwner() == player && g.isAlive() && g.getPersistentData().getBoolean("SoulSurrogateActive"));
            
            // Lethal here means damage of at least health plus absorption, so 20 health and 4
            // absorption trigger at 24. Only scapegoats within 32 blocks of the player's box that
            // are owned by this player, alive and flagged qualify. With none, the hit goes through
            // untouched.
            if (!goats.isEmpty()) {
                // The first goat in the returned list takes the hit. The player's health is raised
                // to at least 1 even though the damage is zeroed, and the unreduced amount is then
                // sent to the goat.
                ScapegoatEntity targetGoat = goats.get(0);
                
                // 抵消玩家本次受到的伤害
                event.setNewDamage(0);
                
                // 保持玩家活命
                player.setHealth(Math.max(1.0f, player.getHealth()));
                
                // 以魔法伤害将全额伤害转移给替身
                DamageSources.applyDamage(targetGoat, incomingDamage, player.damageSources().magic());
            }
        }
    }

    /**
     * 替身承受伤害后，为玩家恢复法力并缩短法术冷却。
     */
    @SubscribeEvent
    public static void onScapegoatDamagePost(LivingDamageEvent.Post event) {
        // Runs after damage has landed; unflagged scapegoats are ignored.
        if (!(event.getEntity() instanceof ScapegoatEntity goat)) return;
        if (!goat.getPersistentData().getBoolean("SoulSurrogateActive")) return;

        // The reward goes only to an owner that is a living server player.
        if (goat.getOwner() instanceof ServerPlayer player && player.isAlive()) {
            float actualDamageTaken = event.getNewDamage();
            // Zero or negative final damage gives nothing.
            if (actualDamageTaken <= 0) return;

            MagicData magicData = MagicData.getPlayerMagicData(player);
            // Spell resist is floored at 0.5 in the mana formula. 10 damage at resist 1.0 gives
            // 3.5 mana, and at resist 0.2 the floor applies, giving 1.75.
            double spellResist = player.getAttributeValue(AttributeRegistry.SPELL_RESIST);
            
            // 恢复法力：实际伤害的 35% 乘以抗性修正
            float manaGain = (float) (actualDamageTaken * 0.35f * Math.max(0.5, spellResist));
            magicData.addMana(manaGain);

            // 所有冷却中的法术减少 20 tick 冷却
            magicData.getPlayerCooldowns().getSpellCooldowns().forEach((spellId, cd) -> {
                magicData.getPlayerCooldowns().decrementCooldown(cd, 20);
            });
        }
    }

    @SubscribeEvent
    public static void onSpellAttackPre(LivingDamageEvent.Pre event) {
        // Only spell damage from a living attacker is considered.
        if (!(event.getSource() instanceof SpellDamageSource spellSource)) return;
        if (!(spellSource.getEntity() instanceof LivingEntity attacker)) return;

        // Any positive charge count is spent in full on the first evocation spell hit; hits from
        // other schools leave the charges in place.
        if (attacker.getPersistentData().getInt("EvocationPenetrationCharges") > 0) {
            if (spellSource.spell() != null && spellSource.spell().getSchoolType().equals(SchoolRegistry.EVOCATION.get())) {
                attacker.getPersistentData().putInt("EvocationPenetrationCharges", 0);
                
                LivingEntity target = event.getEntity();
                AttributeInstance resist = target.getAttribute(AttributeRegistry.SPELL_RESIST);
                // Against a target with positive spell resist, the damage is set back to the
                // event's original amount, undoing every change made to it earlier in the event.
                // Targets without resist keep the current value.
                if (resist != null && resist.getValue() > 0) {
                    float cleanDamage = event.getOriginalDamage();
                    event.setNewDamage(cleanDamage);
                }
                
                // 清除无敌帧
                spellSource.setIFrames(0);
            }
        }
    }
}
