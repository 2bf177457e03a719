// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** The projectiles a crossbow is loaded with. */
public record ChargedProjectiles(List<ItemStack> items) {
    public boolean isEmpty() { return items.isEmpty(); }

    public List<ItemStack> getItems() { return items.stream().map(ItemStack::copy).toList(); }
}
