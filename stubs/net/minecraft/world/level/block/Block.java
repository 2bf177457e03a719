// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() { return new BlockState(this); }

    /** The block's item form (the registered BlockItem placing it), or air. */
    public net.minecraft.world.item.Item asItem() {
        return BuiltInRegistries.ITEM.stream().filter(i -> i instanceof net.minecraft.world.item.BlockItem b && b.getBlock() == this)
                .findFirst().orElse(net.minecraft.world.item.Items.AIR);
    }


    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
