// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;

/** A generated structure; it may start in the biomes of its set. */
public abstract class Structure {
    private final HolderSet<Biome> biomes;

    protected Structure(HolderSet<Biome> biomes) { this.biomes = biomes; }

    public HolderSet<Biome> biomes() { return biomes; }
}
