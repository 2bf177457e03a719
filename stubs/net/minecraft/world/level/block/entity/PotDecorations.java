// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block.entity;

import java.util.Optional;
import net.minecraft.world.item.Item;

/** The sherd (or none) on each side of a decorated pot. */
public record PotDecorations(Optional<Item> back, Optional<Item> left, Optional<Item> right, Optional<Item> front) {}
