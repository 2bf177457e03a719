// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

public class MobBucketItem extends BucketItem {
    public MobBucketItem(Item.Properties properties) { super(properties); }
}
