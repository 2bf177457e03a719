// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends Block {}
