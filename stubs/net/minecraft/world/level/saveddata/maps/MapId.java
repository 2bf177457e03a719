// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {}
