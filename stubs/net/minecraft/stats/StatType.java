// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.Registry;

/** A kind of statistic over the values of one registry; get() hands out one Stat per value. */
public class StatType<T> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

    public StatType(Registry<T> registry) { this.registry = registry; }

    public Registry<T> getRegistry() { return registry; }

    public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
}
