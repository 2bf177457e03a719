// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = Registry.register(BuiltInRegistries.STAT_TYPE, "custom", new StatType<>(BuiltInRegistries.CUSTOM_STAT));
    public static final ResourceLocation TIME_SINCE_REST = makeCustomStat("time_since_rest");

    private static ResourceLocation makeCustomStat(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        // The game also makes the Stat here; this stub doesn't.
        Registry.register(BuiltInRegistries.CUSTOM_STAT, location, location);
        return location;
    }
}
