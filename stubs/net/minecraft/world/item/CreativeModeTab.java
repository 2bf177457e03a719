// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

/** A creative inventory tab; its contents come from BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab {
}
