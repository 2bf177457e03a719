// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * The registry implementation. Every new registry joins BuiltInRegistries.REGISTRY, so the host posts a RegisterEvent
 * for it. With a default id it behaves like vanilla's DefaultedRegistry: get/getKey fall back to the default entry.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
        BuiltInRegistries.join(this);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }

    /**
     * Any id not yet present is accepted at any time, since this stub has no frozen state and
     * checks only ids; vanilla's MappedRegistry throws once the registry is frozen and also
     * rejects a value registered a second time, which here just repoints the value lookup to the
     * newer entry.
     */
    @Override public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (byId.containsKey(entryKey.location())) throw new IllegalStateException("Duplicate registration " + entryKey);
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public void bindTag(TagKey<T> tag, Collection<ResourceLocation> ids) {
        tags.computeIfAbsent(tag.location(), t -> new HashSet<>()).addAll(ids);
    }

    @Override public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream().map(t -> TagKey.create(key, t)); }

    @Override public boolean isInTag(ResourceLocation tag, ResourceLocation id) {
        return tags.getOrDefault(tag, Set.of()).contains(id);
    }

    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref != null ? ref.value() : defaultId == null || !byId.containsKey(defaultId) ? null : byId.get(defaultId).value();
    }

    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultId;
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
