// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.init.registrate;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Built from no title, icon or items, unlike L2Hostility's tab.
 */
public class LHBlocks {
    public static final Holder.Reference<CreativeModeTab> TAB = Registry.registerForHolder(BuiltInRegistries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("l2hostility", "hostility"), new CreativeModeTab());
}
