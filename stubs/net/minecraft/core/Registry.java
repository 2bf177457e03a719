// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry: ids to values, in registration order, plus a plain tag store (see MappedRegistry). */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<ResourceKey<T>> getResourceKey(T value);

    Stream<Holder.Reference<T>> holders();

    /** Adds an entry (vanilla's WritableRegistry#register); a second entry with the same id fails. */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    /** Puts the given ids into a tag (added to what it holds); what a tag JSON or a test would do. */
    void bindTag(TagKey<T> tag, Collection<ResourceLocation> ids);

    boolean isInTag(ResourceLocation tag, ResourceLocation id);

    Stream<TagKey<T>> getTagNames();

    default boolean isInTag(TagKey<T> tag, T value) {
        return getResourceKey(value).map(k -> isInTag(tag.location(), k.location())).orElse(false);
    }

    /**
     * This default gives null for any id that is not registered; in the game the defaulted
     * registries, such as item, block and entity type, return their default entry instead.
     */
    default T get(ResourceLocation id) { return getHolder(id).map(Holder::value).orElse(null); }

    default T get(ResourceKey<T> key) { return key == null ? null : get(key.location()); }

    default Optional<T> getOptional(ResourceLocation id) { return getHolder(id).map(Holder::value); }

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return getHolder(key.location()); }

    /**
     * This default gives null for a value that is not registered; in the game a defaulted registry
     * returns its default key instead.
     */
    default ResourceLocation getKey(T value) { return getResourceKey(value).map(ResourceKey::location).orElse(null); }

    default int size() { return keySet().size(); }

    default boolean containsKey(ResourceLocation id) { return getHolder(id).isPresent(); }

    default Holder<T> wrapAsHolder(T value) {
        return getResourceKey(value).<Holder<T>>flatMap(this::getHolder).orElseGet(() -> Holder.direct(value));
    }

    default Set<ResourceLocation> keySet() {
        return holders().map(h -> h.key().location()).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    default Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return holders().map(h -> Map.entry(h.key(), h.value())).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    default Stream<T> stream() { return holders().map(Holder::value); }

    @Override default Iterator<T> iterator() { return stream().iterator(); }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }

            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return self.getHolder(key); }

            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
        };
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }
}
