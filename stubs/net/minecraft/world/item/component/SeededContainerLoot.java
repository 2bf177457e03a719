// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** A container that fills from a loot table when first opened. */
public record SeededContainerLoot(ResourceKey<LootTable> lootTable, long seed) {}
