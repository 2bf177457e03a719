// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public record Layer(ResourceLocation pattern, DyeColor color) {}
}
