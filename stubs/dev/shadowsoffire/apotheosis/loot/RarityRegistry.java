// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

public class RarityRegistry extends DynamicRegistry<LootRarity> {
    public static final RarityRegistry INSTANCE = new RarityRegistry();
}
