// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A prototype (e.g. an item's default components) plus this object's own changes; what an ItemStack holds. */
public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) { this.prototype = prototype; }

    @SuppressWarnings("unchecked")
    @Override public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> change = patch.get(type);
        return change != null ? (T) change.orElse(null) : prototype.get(type);
    }

    @Override public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
        patch.forEach((t, v) -> {
            if (v.isPresent()) keys.add(t);
            else keys.remove(t);
        });
        return keys;
    }

    /** Sets the value (null removes it); returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        Object old = get(type);
        if (value == null) remove(type);
        else if (value.equals(prototype.get(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return (T) old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (prototype.has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return old;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyPatch(DataComponentPatch changes) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : changes.entrySet()) {
            if (e.getValue().isPresent()) set((DataComponentType) e.getKey(), e.getValue().get());
            else remove(e.getKey());
        }
    }

    public DataComponentPatch asPatch() {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        patch.forEach((t, v) -> add(b, t, v));
        return b.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void add(DataComponentPatch.Builder b, DataComponentType t, Optional<?> v) {
        if (v.isPresent()) b.set(t, v.get());
        else b.remove(t);
    }

    @Override public boolean equals(Object o) { return o instanceof PatchedDataComponentMap m && m.prototype == prototype && m.patch.equals(patch); }

    @Override public int hashCode() { return System.identityHashCode(prototype) * 31 + patch.hashCode(); }

    public PatchedDataComponentMap copy() {
        PatchedDataComponentMap copy = new PatchedDataComponentMap(prototype);
        copy.patch.putAll(patch);
        return copy;
    }
}
