/*
 * Gives a player a stack of the item named by an id string; false means nothing was given because
 * the id did not parse or named no item.
 */
package com.example.examplemod.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class ItemGiveHelper {
    /**
     * 根据物品ID直接给予物品给玩家
     */
    public static boolean giveItemById(ServerPlayer player, String itemId, int count) {
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        if (id == null) return false;

        Item item = BuiltInRegistries.ITEM.get(id);
        // An unknown id resolves to air in the item registry rather than to null, so this
        // comparison is the not-found check.
        if (item == Items.AIR) return false;

        ItemStack stack = new ItemStack(item, count);
        ItemHandlerHelper.giveItemToPlayer(player, stack);
        return true;
    }
}
