// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class BannerPatternItem extends Item {
    public BannerPatternItem(Item.Properties properties) { super(properties); }
}
