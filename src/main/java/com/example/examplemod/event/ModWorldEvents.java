/*
 * Turns on the keepInventory game rule when the overworld loads on the server, if it is off. Game
 * rules are shared by the whole server, so setting the rule from the overworld covers every
 * dimension, and on later loads the check finds it already on and does nothing.
 */
package com.example.examplemod.event;

import com.example.examplemod.ExampleMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "examplemod")
public class ModWorldEvents {

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // 确保是服务端操作，且是主世界 (Overworld) 加载
        if (event.getLevel() instanceof ServerLevel serverLevel
                && serverLevel.dimension() == ServerLevel.OVERWORLD) {
            GameRules gameRules = serverLevel.getGameRules();

            // 获取当前的 keepInventory 规则值
            GameRules.BooleanValue rule = gameRules.getRule(GameRules.RULE_KEEPINVENTORY);

            // 如果当前规则是关闭的 (默认关闭)，将其强制设为开启
            if (!rule.get()) {
                // Passing the server lets the rule run its change handling, as a command change
                // would.
                rule.set(true, serverLevel.getServer());
                ExampleMod.LOGGER.info("已成功自动开启全局 keepInventory 规则！");
            }
        }
    }
}
