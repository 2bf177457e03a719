// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model's location: an id plus a variant ("inventory" for item models). */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    @Override public String toString() { return id + "#" + variant; }
}
