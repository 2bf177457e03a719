// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The composter's chance per item to raise its level. */
public class ComposterBlock extends Block {
    public static final Object2FloatMap<ItemLike> COMPOSTABLES = new Object2FloatOpenHashMap<>();

    public static float getValue(ItemStack stack) { return COMPOSTABLES.getFloat(stack.getItem()); }
}
