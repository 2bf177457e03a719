// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Which stacks fit a recipe slot: listed items and/or every item of a tag (read when tested, so later tag binds count). */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

    /** {"item": id}, {"tag": id}, or a list of those. */
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Stream<T>> list = ops.getStream(input);
            List<T> entries = list.isSuccess() ? list.getOrThrow().toList() : List.of(input);
            Ingredient all = EMPTY;
            for (T entry : entries) {
                DataResult<Ingredient> one = ops.getMap(entry).flatMap(map -> {
                    T item = map.get("item");
                    T tag = map.get("tag");
                    if (item != null) return ResourceLocation.CODEC.parse(ops, item).flatMap(id -> BuiltInRegistries.ITEM.containsKey(id)
                            ? DataResult.success(of(BuiltInRegistries.ITEM.get(id))) : DataResult.error(() -> "Unknown item '" + id + "'"));
                    if (tag != null) return ResourceLocation.CODEC.parse(ops, tag).map(id -> of(TagKey.create(Registries.ITEM, id)));
                    return DataResult.error(() -> "Ingredient needs item or tag: " + entry);
                });
                if (one.isError()) return one.map(x -> null);
                all = all.merge(one.getOrThrow());
            }
            return DataResult.success(Pair.of(all, input));
        }

        @Override public <T> DataResult<T> encode(Ingredient ing, DynamicOps<T> ops, T prefix) {
            Stream<T> items = ing.items.stream().map(i -> ops.createMap(Map.of(ops.createString("item"), ops.createString(BuiltInRegistries.ITEM.getKey(i).toString()))));
            Stream<T> tags = ing.tags.stream().map(t -> ops.createMap(Map.of(ops.createString("tag"), ops.createString(t.location().toString()))));
            List<T> all = Stream.concat(items, tags).toList();
            return DataResult.success(all.size() == 1 ? all.get(0) : ops.createList(all.stream()));
        }
    };

    /** The stacks the ingredient lists (tags expanded), as vanilla sends them. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                // The count is written as a fixed four-byte int, and decoding keeps only each
                // stack's item; vanilla writes a VarInt-prefixed list and keeps the whole stacks.
                ItemStack[] stacks = ing.getItems();
                buf.writeInt(stacks.length);
                for (ItemStack s : stacks) ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, s);
            },
            buf -> {
                Item[] items = new Item[buf.readInt()];
                for (int i = 0; i < items.length; i++) items[i] = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf).getItem();
                return of(items);
            });

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), List.of());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    private Ingredient merge(Ingredient other) {
        return new Ingredient(Stream.concat(items.stream(), other.items.stream()).toList(), Stream.concat(tags.stream(), other.tags.stream()).toList());
    }

    public ItemStack[] getItems() {
        Stream<Item> tagged = tags.stream().flatMap(t -> BuiltInRegistries.ITEM.stream().filter(i -> BuiltInRegistries.ITEM.isInTag(t, i)));
        return Stream.concat(items.stream(), tagged).distinct().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    /**
     * Vanilla tests against its cached expanded stacks; here the item list and tags are checked on
     * each call.
     */
    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.isEmpty() && tags.isEmpty()) return stack.isEmpty();
        return items.contains(stack.getItem()) && !stack.isEmpty() || tags.stream().anyMatch(stack::is);
    }

    public boolean hasNoItems() { return getItems().length == 0; }

    public boolean isEmpty() { return items.isEmpty() && tags.isEmpty(); }
}
