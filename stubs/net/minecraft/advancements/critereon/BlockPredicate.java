// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Block;

public record BlockPredicate(Optional<HolderSet<Block>> blocks) {}
