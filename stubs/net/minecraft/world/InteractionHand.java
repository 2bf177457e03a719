// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
