// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.effect.MobEffectInstance;


import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Which potion a bottle holds ({"potion": id}). */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());
    private static final Codec<Holder<Potion>> POTION_CODEC = ResourceLocation.CODEC.xmap(
            id -> BuiltInRegistries.POTION.getHolder(id).orElseThrow(), h -> h.unwrapKey().orElseThrow().location());
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(i -> i.group(
            POTION_CODEC.optionalFieldOf("potion").forGetter(PotionContents::potion)).apply(i, PotionContents::new));
    public static final StreamCodec<ByteBuf, PotionContents> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
            s -> new PotionContents(s.isEmpty() ? Optional.empty() : BuiltInRegistries.POTION.getHolder(ResourceLocation.parse(s)).map(h -> h)),
            c -> c.potion().flatMap(Holder::unwrapKey).map(k -> k.location().toString()).orElse(""));

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }

    public boolean is(Holder<Potion> other) { return potion.isPresent() && potion.get().is(other); }

    /** The potion's effects. */
    public Iterable<MobEffectInstance> getAllEffects() { return potion.map(p -> p.value().getEffects()).orElse(List.of()); }

    /**
     * This only checks the base potion's effects; vanilla's record also holds a custom colour and
     * a custom effects list, and counts those effects too.
     */
    public boolean hasEffects() { return getAllEffects().iterator().hasNext(); }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
