// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Vanilla blocks, registered under their vanilla ids. */
public class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block SHULKER_BOX = register("shulker_box", new ShulkerBoxBlock());
    public static final Block SPAWNER = register("spawner", new Block());

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
