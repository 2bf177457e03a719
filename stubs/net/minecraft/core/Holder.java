// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean isBound() { return true; }

    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }

    /** Answers from the tag store of the registry the tag belongs to. */
    default boolean is(TagKey<T> tag) {
        Optional<ResourceKey<T>> k = unwrapKey();
        Registry<?> reg = BuiltInRegistries.REGISTRY.get(tag.registry().location());
        return k.isPresent() && reg != null && reg.isInTag(tag.location(), k.get().location());
    }

    /** The tags of the holder's registry that hold it. */
    @SuppressWarnings("unchecked")
    default Stream<TagKey<T>> tags() {
        return unwrapKey().map(k -> ((Registry<T>) BuiltInRegistries.REGISTRY.get(k.registry())).getTagNames().filter(this::is)).orElse(Stream.empty());
    }

    default boolean is(Holder<T> other) { return other == this || value() == other.value(); }

    /** NeoForge: this entry's value in a data map, or null. */
    default <A> A getData(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type) { return unwrapKey().map(k -> type.values.get(k.location())).orElse(null); }

    default String getRegisteredName() {
 return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

        @Override public boolean is(TagKey<T> tag) { return false; }
    }

    /** A registered entry: its registry's key plus the value. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override public T value() { return value; }

        /** The tags its registry puts this entry in. */
        @SuppressWarnings("unchecked")
        public Stream<TagKey<T>> tags() {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.registry());
            return registry.getTagNames().filter(t -> registry.isInTag(t.location(), key.location()));
        }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
