/*
 * Adds a bonus to the drops of a vanilla spawner broken by a player. A roll against the player's
 * world tier decides whether a gateway pearl, a gem from Common.createRandomLowestGem and five
 * iron ingots are added. Common decides how the tier affects the roll and the pearl.
 */
package com.example.examplemod.event;

import com.example.examplemod.util.Common;

import dev.shadowsoffire.apotheosis.tiers.WorldTier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

@EventBusSubscriber
public final class SpawnerDrops {

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        // 1. 校验：只有玩家挖掘的原版刷怪笼才触发
        if (!(event.getBreaker() instanceof Player player) || !event.getState().is(Blocks.SPAWNER)) {
            // Blocks broken without a player, or any block other than a spawner, are left alone.
            return;
        }

        // 2. 随机数控制：按当前世界挡位掷骰
        WorldTier tier = WorldTier.getTier(player);
        // A failed roll leaves the spawner's normal drops unchanged.
        if (!Common.roll(event.getLevel().random, tier)) {
            return;
        }

        // 3. 发放三件奖励
        Common.addDrop(event, Common.createGatewayPearl(tier));
        Common.addDrop(event, Common.createRandomLowestGem(event.getLevel().random));
        Common.addDrop(event, new ItemStack(Items.IRON_INGOT, 5));
    }
}
