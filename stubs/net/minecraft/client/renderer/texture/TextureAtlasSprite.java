// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture in an atlas, by name. */
public record TextureAtlasSprite(ResourceLocation name) {}
