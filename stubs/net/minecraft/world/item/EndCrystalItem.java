// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class EndCrystalItem extends Item {
    public EndCrystalItem(Properties properties) { super(properties); }
}
