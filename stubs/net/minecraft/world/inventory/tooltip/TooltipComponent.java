// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.inventory.tooltip;

/** Data for an image drawn inside a tooltip; the client turns it into a ClientTooltipComponent. */
public interface TooltipComponent {}
