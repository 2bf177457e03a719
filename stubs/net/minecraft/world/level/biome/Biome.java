// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.biome;

/** A biome (its climate and features are not modelled). */
public class Biome {}
