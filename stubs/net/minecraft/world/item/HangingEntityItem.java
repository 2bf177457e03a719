// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

/** Paintings and item frames. */
public class HangingEntityItem extends Item {
    public HangingEntityItem(Properties properties) { super(properties); }
}
