// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer;

public class LightTexture {
    /** Packed block light 15, sky light 15. */
    public static final int FULL_BRIGHT = 0xF000F0;
}
