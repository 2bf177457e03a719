// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
