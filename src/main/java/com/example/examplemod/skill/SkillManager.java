/*
 * Spends a player's skill points to raise node ranks and turns each node's rank into attribute
 * modifiers on the player. tryUpgradeSkill checks and records an upgrade in the player's attached
 * PlayerSkillData, refreshes only that node's bonuses and then sends the updated data to the
 * client. applySkillModifiers rebuilds the modifiers for every registered node; this matters
 * because they are added as transient modifiers, which are not saved with the player. Both apply
 * paths act only on the server side and only for living players. Each bonus modifier is looked up
 * by its own id, so repeated calls replace it instead of stacking it.
 */
package com.example.examplemod.skill;

import com.example.examplemod.registry.ModAttachments;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class SkillManager {

    /**
     * Checks run in order, and any failure returns false before anything changes: an unknown id,
     * no points left or the rank already at max, then any parent whose rank is 0 or less. On
     * success one point buys one rank, so 2 points at rank 1 of 3 become 1 point at rank 2.
     */
    public static boolean tryUpgradeSkill(ServerPlayer player, String nodeId) {
        SkillNode node = SkillRegistry.NODES.get(nodeId);
        if (node == null) return false;

        PlayerSkillData data = player.getData(ModAttachments.SKILL_DATA.get());
        int currentRank = data.getRank(node.getId());

        if (data.getPoints() <= 0 || currentRank >= node.getMaxRank()) return false;
        
        for (String parentId : node.getParents()) {
            if (data.getRank(parentId) <= 0) {
                return false;
            }
        }

        data.setPoints(data.getPoints() - 1);
        data.setRank(node.getId(), currentRank + 1);

        // Only this node's modifiers are refreshed, and the whole data object is synced afterwards
        // so the client sees the new points and ranks.
        applySingleNodeModifier(player, node);

        PacketDistributor.sendToPlayer(player, new SyncSkillDataPayload(data));
        return true;
    }

    public static void applySkillModifiers(Player player) {
        if (player.level().isClientSide() || !player.isAlive()) return;
        for (SkillNode node : SkillRegistry.NODES.values()) {
            applySingleNodeModifier(player, node);
        }
    }

    public static void applySingleNodeModifier(Player player, SkillNode node) {
        if (player.level().isClientSide() || !player.isAlive()) return;

        PlayerSkillData data = player.getData(ModAttachments.SKILL_DATA.get());
        int currentRank = data.getRank(node.getId());

        for (SkillNode.AttributeBonus bonus : node.getBonuses()) {
            ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, bonus.attributeId());
            Holder.Reference<Attribute> attributeHolder = BuiltInRegistries.ATTRIBUTE.getHolder(key).orElse(null);
            
            if (attributeHolder == null) continue;

            AttributeInstance instance = player.getAttribute(attributeHolder);
            if (instance == null) continue;

            ResourceLocation modifierId = bonus.modifierId();
            // Rank 3 at 2.0 per rank gives 6.0, while rank 0 gives 0, so no modifier is added back
            // below.
            double targetValue = bonus.amountPerRank() * currentRank;
            
            // 如果修饰符的数值没有变化，直接跳过更新逻辑
            AttributeModifier existing = instance.getModifier(modifierId);
            if (existing != null && Math.abs(existing.amount() - targetValue) < 1.0E-5) continue;

            boolean isMaxHealth = attributeHolder.is(Attributes.MAX_HEALTH);
            // This is read before the removal so the heal below can use the amount the bonus had,
            // and a missing modifier counts as 0.
            double oldBonusAmount = (existing != null) ? existing.amount() : 0.0;

            if (existing != null) {
                instance.removeModifier(modifierId);
            }

            // A zero or near-zero target leaves no modifier at all rather than one with an amount
            // of 0.
            if (currentRank > 0 && Math.abs(targetValue) > 1.0E-5) {
                instance.addTransientModifier(new AttributeModifier(modifierId, targetValue, bonus.operation()));
            }

            // 瞬时回血：只要新的数值比之前高，就补差价
            if (isMaxHealth && targetValue > oldBonusAmount) {
                player.heal((float) (targetValue - oldBonusAmount));
            }
        }
    }
}
