// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class BoatItem extends Item {
    public BoatItem(Item.Properties properties) { super(properties); }
}
