// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean bedWorks, boolean respawnAnchorWorks) {}
