// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** A block in the world (block properties are not modelled). */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == net.minecraft.world.level.block.Blocks.AIR; }
}
