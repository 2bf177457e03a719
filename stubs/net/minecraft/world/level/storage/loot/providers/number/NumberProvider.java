// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

/** A number a loot table rolls (constant, uniform, ...). */
public interface NumberProvider {
    float getFloat(LootContext context);
}
