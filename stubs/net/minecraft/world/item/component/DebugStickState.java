// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

/** The block-state property the debug stick edits, per block. */
public record DebugStickState(Map<Holder<Block>, String> properties) {}
