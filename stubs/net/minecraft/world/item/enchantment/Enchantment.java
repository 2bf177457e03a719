// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** An enchantment (data-driven in 1.21): its name and highest level. */
public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }

    /** The name, followed by the level in roman numerals unless the enchantment has a single level. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description().copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
        return name;
    }
}
