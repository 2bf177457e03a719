// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

/** Draws item stacks (rendering is a no-op here). */
public class ItemRenderer {}
