/*
 * Pairs a runeword with the item stack the codex shows it on.
 */
package com.example.examplemod.trim;

import net.minecraft.world.item.ItemStack;

public record RunewordDisplayEntry(RunewordDefinition definition, ItemStack previewOutput) {}
