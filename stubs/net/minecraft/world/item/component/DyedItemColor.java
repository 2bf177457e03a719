// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb, boolean showInTooltip) {}
