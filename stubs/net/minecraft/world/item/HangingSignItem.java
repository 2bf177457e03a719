// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends BlockItem {
    public HangingSignItem(Block block, Item.Properties properties) { super(block, properties); }
}
