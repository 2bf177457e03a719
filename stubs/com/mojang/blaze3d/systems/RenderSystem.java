// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package com.mojang.blaze3d.systems;

/** GL state switches are no-ops here; runAsFancy runs its task. */
public class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void runAsFancy(Runnable task) { task.run(); }
}
