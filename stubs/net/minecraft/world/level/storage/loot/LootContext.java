// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/** The level and random a loot roll uses. */
public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;

    public LootContext(ServerLevel level, RandomSource random) {
        this.level = level;
        this.random = random;
    }

    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return random; }
}
