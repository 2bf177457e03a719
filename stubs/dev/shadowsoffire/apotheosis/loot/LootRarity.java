// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.loot;

import net.minecraft.network.chat.TextColor;


/** A rarity tier of affix loot (data-driven); examplemod reads its colour. */
public class LootRarity {
    private final TextColor color;

    /** A rarity shown in white. */
    public LootRarity() { this(TextColor.fromRgb(0xFFFFFF)); }

    public LootRarity(TextColor color) { this.color = color; }

    /** The colour the rarity's items are named in. */
    public TextColor color() { return color; }
}
