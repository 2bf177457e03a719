// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class EggItem extends Item {
    public EggItem(Item.Properties properties) { super(properties); }
}
