// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.world.item.ItemStack;

/** An affix rolled onto an item: at a level (0..1) and a rarity. */
public record AffixInstance(DynamicHolder<Affix> affix, float level, DynamicHolder<LootRarity> rarity, ItemStack stack) {
}
