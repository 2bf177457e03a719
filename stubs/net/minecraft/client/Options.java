// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

/** The player's video/game options that examplemod reads. */
public class Options {
    public boolean advancedItemTooltips;
    public boolean hideGui;
}
