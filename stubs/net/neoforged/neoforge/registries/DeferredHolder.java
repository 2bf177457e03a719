// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Names a registry entry; its value is looked up in the registry once the entry has been registered. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    private void bind(boolean required) {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            // With no such registry, holder stays null and get fails with the same
            // NullPointerException as for a missing entry; NeoForge throws IllegalStateException
            // when the registry itself is absent.
            if (registry != null) holder = registry.getHolder(key.location()).orElse(null);
        }
        if (holder == null && required) throw new NullPointerException("Trying to access unbound value: " + key);
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        bind(true);
        return (T) holder.value();
    }

    @Override public R value() { return get(); }

    @Override public boolean isBound() {
        bind(false);
        return holder != null;
    }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    /** The registry's own holder of the entry. */
    public Holder<R> getDelegate() {
        bind(true);
        return holder;
    }

    public ResourceLocation getId() { return key.location(); }

    public ResourceKey<R> getKey() { return key; }

    @Override public boolean equals(Object o) { return o instanceof DeferredHolder<?, ?> h && h.key == key; }

    @Override public int hashCode() { return key.hashCode(); }

    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
