// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.resources.model;

/** A model ready to draw. */
public interface BakedModel {}
