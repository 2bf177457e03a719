// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public class Block {
    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
