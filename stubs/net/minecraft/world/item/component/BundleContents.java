// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** The stacks inside a bundle. */
public record BundleContents(List<ItemStack> items) {
    public boolean isEmpty() { return items.isEmpty(); }

    public Iterable<ItemStack> itemsCopy() { return items.stream().map(ItemStack::copy).toList(); }
}
