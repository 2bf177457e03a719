// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;

/** A value given directly, or by key and looked up in the registries when needed. */
public record EitherHolder<T>(Optional<Holder<T>> holder, ResourceKey<T> key) {
    public EitherHolder(Holder<T> holder) { this(Optional.of(holder), null); }

    public EitherHolder(ResourceKey<T> key) { this(Optional.empty(), key); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Optional<Holder<T>> unwrap(HolderLookup.Provider registries) {
        if (holder.isPresent()) return holder;
        return registries.lookup((ResourceKey) ResourceKey.createRegistryKey(key.registry()))
                .flatMap(lookup -> ((HolderLookup<T>) lookup).get(key)).map(h -> (Holder<T>) h);
    }
}
