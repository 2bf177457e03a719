/*
 * Keeps a transient luck bonus on each server player in step with the player's hostility
 * difficulty level, checking once a second after the player ticks. The bonus is a single attribute
 * modifier under a fixed ID, so each check can find, compare and replace the one it added before
 * without touching other luck modifiers.
 */
package com.example.examplemod.event;

import dev.xkmc.l2hostility.content.logic.DifficultyLevel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class HostilityLuckHandler {

    // 幸运值修改器的专属 ID
    private static final ResourceLocation HOSTILITY_LUCK_ID = ResourceLocation.fromNamespaceAndPath("examplemod", "hostility_luck");

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side copies of the player are skipped, so the attribute is only changed on the
        // server.
        if (event.getEntity().level().isClientSide()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // 每 20tick (1秒) 才执行一次检查
            if (player.tickCount % 20 != 0) return;

            AttributeInstance luckAttr = player.getAttribute(Attributes.LUCK);
            if (luckAttr == null) return;

            // 获取难度等级，并折算为幸运加成（每级 +0.1 幸运）
            int hostilityLevel = DifficultyLevel.ofAny(player);
            // Example: level 25 gives 25 * 0.1 = 2.5 extra luck; level 0 or below gives 0 or less,
            // which adds no modifier.
            double targetBonus = hostilityLevel * 0.1;

            // 获取我们挂载的旧修改器
            AttributeModifier current = luckAttr.getModifier(HOSTILITY_LUCK_ID);

            // When the level drops to zero, the old modifier is still removed below and nothing is
            // added back, so the luck bonus goes away entirely.
            if (current != null) {
                // 如果旧的数值和当前需要加的数值一样，说明状态没改变，直接返回
                if (Math.abs(current.amount() - targetBonus) < 0.0001) {
                    return;
                }
                // 数值变了，先移除旧修改器再重新添加
                luckAttr.removeModifier(HOSTILITY_LUCK_ID);
            }

            // 只有加成 > 0 时才添加修改器
            if (targetBonus > 0) {
                // 注意：这里使用 new AttributeModifier(HOSTILITY_LUCK_ID, ...) 来保证 ID 绑定
                luckAttr.addTransientModifier(
                        new AttributeModifier(HOSTILITY_LUCK_ID, targetBonus, AttributeModifier.Operation.ADD_VALUE)
                );
            }
        }
    }
}
