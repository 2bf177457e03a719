// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_K = GLFW.GLFW_KEY_K;
    public static final int KEY_P = GLFW.GLFW_KEY_P;


    public enum Type { KEYSYM }
}
