/*
 * Registers the mod's items: four portable workstation items that each stack to 1, and one plain
 * item with default properties.
 */
package com.example.examplemod.registry;

import com.example.examplemod.content.item.PortableAnvilItem;
import com.example.examplemod.content.item.PortableBrewingStandItem;
import com.example.examplemod.content.item.PortableFurnaceItem;
import com.example.examplemod.content.item.PortableStonecutterItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * An item-specific register whose entries live in the examplemod namespace; each item is built
     * only when the register runs.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("examplemod");

    /**
     * Each portable item is unstackable, so any data components on its stack belong to exactly one
     * item.
     */
    public static final DeferredHolder<Item, Item> PORTABLE_STONECUTTER = ITEMS.register("portable_stonecutter",
            () -> new PortableStonecutterItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, Item> PORTABLE_ANVIL = ITEMS.register("portable_anvil",
            () -> new PortableAnvilItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, Item> PORTABLE_FURNACE = ITEMS.register("portable_furnace",
            () -> new PortableFurnaceItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, Item> PORTABLE_BREWING_STAND = ITEMS.register("portable_brewing_stand",
            () -> new PortableBrewingStandItem(new Item.Properties().stacksTo(1)));

    /**
     * A plain Item with no custom behaviour and the default stack size.
     */
    public static final DeferredHolder<Item, Item> GLASS_OVERLAY_ITEM = ITEMS.register("glass_overlay_item",
            () -> new Item(new Item.Properties()));
}
