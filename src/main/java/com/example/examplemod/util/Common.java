/*
 * Helpers for extra loot: adding an item to a block's drops, building a gateway pearl for a world
 * tier, picking a random minimum-purity gem, and a weighted roll over enum constants that favours
 * middle constants over the first and last.
 */
package com.example.examplemod.util;

import com.mojang.logging.LogUtils;

import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.tiers.WorldTier;
import dev.shadowsoffire.gateways.GatewayObjects;
import dev.shadowsoffire.gateways.gate.Gateway;
import dev.shadowsoffire.gateways.gate.GatewayRegistry;
import dev.shadowsoffire.gateways.item.GatePearlItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.slf4j.Logger;

public class Common {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * @param event 掉落事件
     * @param stack 掉落物
     * @apiNote 向方块掉落事件添加额外掉落物
     */
    public static void addDrop(BlockDropsEvent event, ItemStack stack) {
        // Empty stacks return early, so no empty item entity is added.
        if (stack.isEmpty()) return;
        ServerLevel level = event.getLevel();
        BlockPos pos = event.getPos();
        // The item spawns at the block centre, +0.5 on each axis.
        event.getDrops().add(
                new ItemEntity(
                        level,
                        pos.getX() + 0.5,
                        pos.getY() + 0.5,
                        pos.getZ() + 0.5,
                        stack
                )
        );
    }


    /**
     * @param tier 传送珍珠对应的世界阶代
     * @return 此世界阶对应的传送珍珠，找不到时为空
     */
    public static ItemStack createGatewayPearl(WorldTier tier) {
        // Null and HAVEN give no pearl.
        if (tier == null || tier == WorldTier.HAVEN) return ItemStack.EMPTY;

        // Gateways are matched by path only, so if several namespaces hold tiered/<tier name>,
        // whichever the key stream yields first is used.
        String gatewayPath = "tiered/" + tier.getSerializedName();

        Optional<ResourceLocation> gatewayId = GatewayRegistry.INSTANCE.getKeys().stream()
                .filter(gatewayKey -> gatewayKey.getPath().equals(gatewayPath))
                .findFirst();

        if (gatewayId.isEmpty()) {
            LOGGER.warn("No gateway found with path '{}'", gatewayPath);
            return ItemStack.EMPTY;
        }

        ResourceLocation id = gatewayId.get();
        Gateway gateway = GatewayRegistry.INSTANCE.getValue(id);

        // Guards against the key lookup and the value lookup disagreeing.
        if (gateway == null) {
            LOGGER.warn("Gateway registry returned null for '{}'", id);
            return ItemStack.EMPTY;
        }

        ItemStack stack = new ItemStack(GatewayObjects.GATE_PEARL);
        GatePearlItem.setGate(stack, GatewayRegistry.INSTANCE.holder(gateway));
        return stack;
    }

    /**
     *@return 随机一颗最低纯度的宝石
     */
    public static ItemStack createRandomLowestGem(RandomSource random) {
        List<Gem> gems = GemRegistry.INSTANCE.getValues()
                .stream()
                .toList();

        if (gems.isEmpty()) return ItemStack.EMPTY;
        // Each registered gem is equally likely.
        Gem gem = gems.get(random.nextInt(gems.size()));
        return GemItem.createStack(gem, gem.getMinPurity());
    }

    /**
     * Returns true with chance weight/total, where a constant's weight is 1 + i*(n-1-i). For a
     * four-constant enum the weights are 1, 3, 3, 1 with total 8, so the second constant succeeds
     * 3 times in 8. A one-constant enum gives 1/1 and always succeeds.
     */
    public static <E extends Enum<E>> boolean roll(RandomSource random, E value) {

        E[] values = value.getDeclaringClass().getEnumConstants();
        int index = value.ordinal();
        int count = values.length;

        int currentWeight = getWeight(index, count);      // 当前等级权重
        // 所有等级权重之和
        int totalWeight = count + count * (count - 1) * (count - 2) / 6;

        return random.nextInt(totalWeight) < currentWeight;
    }

    /**
     * Zero-based index; both ends get weight 1 and the peak sits in the middle.
     */
    private static int getWeight(int index, int count) {
        return 1 + index * (count - 1 - index);
    }
}
