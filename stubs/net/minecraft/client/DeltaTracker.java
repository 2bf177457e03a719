// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

/** How far the frame is between two game ticks (0 to 1). */
public class DeltaTracker {
    public float partialTick;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
