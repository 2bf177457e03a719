/*
 * Keeps a permanent max-health modifier that adds 400% of the total on server players, applying it
 * when they join a level and when they respawn. Both paths go through applyHealthModifier. It
 * returns early if the modifier is already there with the right amount. Otherwise it adds or
 * replaces the modifier and then sets current health, either to full or scaled by the old health
 * fraction. Death respawns also set health to the maximum afterward.
 */
package com.example.examplemod.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 玩家最大生命值乘数 5 倍
 */
@EventBusSubscriber(modid = "examplemod")
public class PlayerHealthHandler {

    /**
     * The fixed ID lets the attribute find and replace this modifier instead of stacking copies.
     */
    public static final ResourceLocation HEALTH_MULTIPLIER_ID = ResourceLocation.fromNamespaceAndPath("examplemod", "player_max_health_mult");
    private static final double MULTIPLIER_AMOUNT = 4.0; // 最大生命值 +400%，即 5 倍生命

    /**
     * One shared modifier instance is used for every player. ADD_MULTIPLIED_TOTAL with 4.0
     * multiplies the final value by 5, so a base of 20 becomes 100.
     */
    private static final AttributeModifier HEALTH_MODIFIER = new AttributeModifier(
            HEALTH_MULTIPLIER_ID,
            MULTIPLIER_AMOUNT,
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
    );

    /**
     * 场景 1: 玩家进入世界（包括首次创建和主动登录）
     * 此时我们只修改属性，但不改变玩家的当前生命状态（即，不回血）。
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, so the attribute is only changed on the server.
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // This event also fires on dimension changes; the early return in applyHealthModifier
            // makes those calls cheap once the modifier is present.
            applyHealthModifier(player, false); // 不回血
        }
    }

    /**
     * 场景 2: 玩家重生（包括从末地返回的重生 或 传统的死亡重生）
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // 确保实体是服务端玩家
        if (event.getEntity() instanceof ServerPlayer player) {
            // 我们只在“从死亡重生”时回血，从末地回来时（event.isEndConquered() == true）保持原状
            boolean isDeathRespawn = !event.isEndConquered();

            applyHealthModifier(player, isDeathRespawn); // 根据重生类型决定是否回血

            // 仅在死亡重生时，修复生命值
            if (isDeathRespawn) {
                // Health is set again here because applyHealthModifier returns early without
                // healing when the modifier already exists.
                player.setHealth(player.getMaxHealth());
            }
        }
    }

    /**
     * 核心逻辑：应用或更新最大生命值修改器，并自动处理生命值联动。
     * @param player 目标玩家
     * @param forceFullHealth 是否强制设置为新的最大生命值（例如死亡重生）
     */
    public static void applyHealthModifier(ServerPlayer player, boolean forceFullHealth) {
        AttributeInstance maxHealthAttr = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealthAttr == null) return;

        // --- 防重判断 ---
        // 如果属性上已经存在正确的 Modifier，我们就没必要重复应用，直接返回，避免不必要的联动计算
        AttributeModifier existing = maxHealthAttr.getModifier(HEALTH_MULTIPLIER_ID);
        // A modifier with the same ID but a different amount fails this check and is replaced
        // below.
        if (existing != null && existing.amount() == MULTIPLIER_AMOUNT) {
            return;
        }

        // --- 记录修改前的数据 ---
        float oldMaxHealth = player.getMaxHealth();
        // Old values are read before the modifier changes, because getMaxHealth reflects the new
        // modifier afterward.
        float currentHealth = player.getHealth();

        // --- 执行属性修改 ---
        // 添加或替换同 ID 的永久修改器
        maxHealthAttr.addOrReplacePermanentModifier(HEALTH_MODIFIER);

        // --- 记录修改后的数据 ---
        float newMaxHealth = player.getMaxHealth();

        // --- 联动当前生命值 ---
        if (!player.isDeadOrDying() && currentHealth > 0 && oldMaxHealth > 0) {
            // Dead players and zero health are left alone, and oldMaxHealth > 0 also guards the
            // division below.
            if (forceFullHealth) {
                // 场景 2 (死亡重生): 强制回满新的最大生命值
                player.setHealth(newMaxHealth);
            } else {
                // 场景 1 (登录) 或 属性变更: 按比例调整当前生命值
                if (oldMaxHealth != newMaxHealth) {
                    float healthRatio = currentHealth / oldMaxHealth;
                    // Example: 15 of 20 health is a ratio of 0.75; with a new maximum of 100 the
                    // player gets 75.
                    float newScaledHealth = healthRatio * newMaxHealth;
                    // 限制在 [1.0F, newMaxHealth] 范围内，防止极端情况下的死亡或超血
                    float finalHealth = Mth.clamp(newScaledHealth, 1.0F, newMaxHealth);
                    player.setHealth(finalHealth);
                }
            }
        }
    }
}
