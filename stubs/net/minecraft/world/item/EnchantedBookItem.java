// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) { super(properties); }
}
