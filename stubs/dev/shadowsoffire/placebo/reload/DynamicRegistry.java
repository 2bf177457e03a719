// Stand-in for Placebo: only the members examplemod uses.
package dev.shadowsoffire.placebo.reload;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** Data-driven entries by id, filled (register) as the server's datapack data loads. */
public abstract class DynamicRegistry<R> {
    private final Map<ResourceLocation, R> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, R value) { entries.put(id, value); }
    public Set<ResourceLocation> getKeys() { return entries.keySet(); }
    @Nullable public R getValue(ResourceLocation id) { return entries.get(id); }
    public Collection<R> getValues() { return entries.values(); }
    @Nullable public ResourceLocation getKey(R value) {
        for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
    public DynamicHolder<R> holder(ResourceLocation id) { return new DynamicHolder<>(this, id); }

    /** A holder naming the entry's id; it reads the current value on get(). */
    public DynamicHolder<R> holder(R value) {
        for (var e : entries.entrySet()) if (e.getValue() == value) return new DynamicHolder<>(this, e.getKey());
        throw new IllegalArgumentException("Not registered: " + value);
    }
}
