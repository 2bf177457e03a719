// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.armortrim;

import net.minecraft.core.Holder;

public record ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern, boolean showInTooltip) {
    public ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) { this(material, pattern, true); }

    public ArmorTrim withTooltip(boolean showInTooltip) { return new ArmorTrim(material, pattern, showInTooltip); }
}
