// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package com.mojang.blaze3d.platform;

/** The game window's size in GUI-scaled pixels (854 x 480 at GUI scale 2 by default). */
public class Window {
    public int guiScaledWidth = 427, guiScaledHeight = 240;

    public int getGuiScaledWidth() { return guiScaledWidth; }

    public int getGuiScaledHeight() { return guiScaledHeight; }
}
