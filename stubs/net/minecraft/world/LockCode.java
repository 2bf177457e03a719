// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world;

/** A container lock: the item name that opens it. */
public record LockCode(String key) {}
