// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.core.component.DataComponentMap;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;

/** An item, a count and the stack's own data components over the item's defaults. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, new PatchedDataComponentMap(DataComponentMap.EMPTY));

    /** {"id": "ns:path", "count": n, "components": {"ns:type": value, "!ns:removed": {}}}; count defaults to 1. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T id = map.get("id");
                if (id == null) return DataResult.error(() -> "No key id in " + input);
                return ResourceLocation.CODEC.parse(ops, id).flatMap(rl -> {
                    // Any registered id is accepted here, minecraft:air included, where vanilla
                    // rejects air with an error.
                    if (!BuiltInRegistries.ITEM.containsKey(rl)) return DataResult.error(() -> "Unknown item " + rl);
                    T count = map.get("count");
                    // Any int is taken as the count here, zero and negatives too, where vanilla
                    // accepts only 1 to 99; a stack decoded with a count of 0 then reports
                    // isEmpty.
                    DataResult<Integer> n = count == null ? DataResult.success(1) : Codec.INT.parse(ops, count);
                    return n.flatMap(c -> {
                        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl), c);
                        T comps = map.get("components");
                        DataResult<ItemStack> r = comps == null ? DataResult.success(stack) : decodePatch(ops, comps, stack);
                        return r.map(s -> Pair.of(s, input));
                    });
                });
            });
        }

        @Override public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            if (stack.isEmpty()) return DataResult.error(() -> "Empty ItemStack not allowed");
            Map<T, T> out = new LinkedHashMap<>();
            out.put(ops.createString("id"), ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            out.put(ops.createString("count"), ops.createInt(stack.count));
            Map<T, T> comps = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : stack.components.asPatch().entrySet()) {
                String typeId = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString();
                if (e.getValue().isEmpty()) comps.put(ops.createString("!" + typeId), ops.createMap(Map.of()));
                else if (!e.getKey().isTransient()) {
                    DataResult<T> v = encodeValue(e.getKey(), e.getValue().get(), ops);
                    if (v.isError()) return v;
                    comps.put(ops.createString(typeId), v.getOrThrow());
                }
            }
            if (!comps.isEmpty()) out.put(ops.createString("components"), ops.createMap(comps));
            return ops.mergeToMap(prefix, out);
        }
    };

    /** As CODEC, but the empty stack is written as {} and {} reads back as EMPTY. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Boolean> empty = ops.getMapValues(input).map(s -> s.findAny().isEmpty());
            return empty.result().orElse(false) ? DataResult.success(Pair.of(EMPTY, input)) : CODEC.decode(ops, input);
        }

        @Override public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            return stack.isEmpty() ? ops.mergeToMap(prefix, Map.of()) : CODEC.encode(stack, ops, prefix);
        }
    };

    /** Count (0 for the empty stack), item id, then the component changes: how many, and per change id, present flag, value. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // This byte layout is the stub's own: a fixed four-byte count, ids written as
                // resource locations, and one list of changes each carrying a present flag.
                // Vanilla writes var-int counts and numeric registry ids, and puts its added and
                // removed components in two separate lists, so these bytes do not match vanilla's.
                buf.writeInt(stack.isEmpty() ? 0 : stack.count);
                if (stack.isEmpty()) return;
                ResourceLocation.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
                var changes = stack.components.asPatch().entrySet().stream().filter(e -> e.getKey().streamCodec() != null).toList();
                buf.writeInt(changes.size());
                for (Map.Entry<DataComponentType<?>, Optional<?>> e : changes) {
                    ResourceLocation.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
                    buf.writeBoolean(e.getValue().isPresent());
                    if (e.getValue().isPresent()) writeValue(buf, e.getKey(), e.getValue().get());
                }
            },
            buf -> {
                int count = buf.readInt();
                if (count <= 0) return EMPTY;
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.STREAM_CODEC.decode(buf)), count);
                for (int i = buf.readInt(); i > 0; i--) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.STREAM_CODEC.decode(buf));
                    if (buf.readBoolean()) readValue(buf, type, stack);
                    else stack.remove(type);
                }
                return stack;
            });

    private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components()));
    }

    private ItemStack(Item item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }

    public DataComponentMap getComponents() { return isEmpty() ? DataComponentMap.EMPTY : components; }


    public <T> T get(DataComponentType<? extends T> type) { return getComponents().get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return getComponents().getOrDefault(type, fallback); }

    public boolean has(DataComponentType<?> type) { return getComponents().has(type); }

    public <T> T set(DataComponentType<? super T> type, T value) { return this == EMPTY ? null : components.set(type, value); }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback)));
    }

    public <T> T remove(DataComponentType<? extends T> type) { return this == EMPTY ? null : components.remove(type); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy()); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** A stack of another item with this stack's component changes. */
    public ItemStack transmuteCopy(ItemLike newItem, int count) {
        if (isEmpty()) return EMPTY;
        ItemStack stack = new ItemStack(newItem, count);
        stack.components.applyPatch(components.asPatch());
        return stack;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.asPatch().entrySet().equals(b.components.asPatch().entrySet());
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    /**
     * Vanilla also requires that the stack has no unbreakable component; this check leaves that
     * out, so an unbreakable stack that has max damage and damage still counts as damageable here.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }

    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }

    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }


    /** The item's rarity, raised one step (to at least rare) when the stack is enchanted. */
    public Rarity getRarity() {
        Rarity rarity = getOrDefault(DataComponents.RARITY, Rarity.COMMON);
        if (getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) return rarity;
        return rarity == Rarity.RARE ? Rarity.EPIC : rarity == Rarity.EPIC ? rarity : Rarity.RARE;
    }

    /** Same item, count and components. */
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    public Optional<TooltipComponent> getTooltipImage() { return getItem().getTooltipImage(this); }

    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }

    public EquipmentSlot getEquipmentSlot() { return getItem().getEquipmentSlot(this); }

    public ItemAttributeModifiers getAttributeModifiers() { return getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY); }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public int getBurnTime(RecipeType<?> recipeType) { return isEmpty() ? 0 : item.getBurnTime(this, recipeType); }

    public ItemStack getCraftingRemainingItem() {
        Item remainder = getItem().getCraftingRemainingItem();
        return remainder == null ? EMPTY : new ItemStack(remainder);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }

    @SuppressWarnings("unchecked")
    private static <T, V> DataResult<T> encodeValue(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
        return type.codec().encodeStart(ops, (V) value);
    }

    private static <T> DataResult<ItemStack> decodePatch(DynamicOps<T> ops, T comps, ItemStack stack) {
        return ops.getMapValues(comps).flatMap(entries -> {
            for (Pair<T, T> e : (Iterable<Pair<T, T>>) entries::iterator) {
                String key = ops.getStringValue(e.getFirst()).result().orElse("");
                boolean removed = key.startsWith("!");
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
                if (type == null || !removed && type.isTransient()) return DataResult.error(() -> "Unknown component " + key);
                if (removed) stack.remove(type);
                else {
                    DataResult<?> v = decodeInto(ops, e.getSecond(), type, stack);
                    if (v.isError()) return v.map(x -> stack);
                }
            }
            return DataResult.success(stack);
        });
    }

    private static <T, V> DataResult<V> decodeInto(DynamicOps<T> ops, T value, DataComponentType<V> type, ItemStack stack) {
        DataResult<V> r = type.codec().parse(ops, value);
        r.result().ifPresent(v -> stack.set(type, v));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static <V> void writeValue(RegistryFriendlyByteBuf buf, DataComponentType<V> type, Object value) {
        type.streamCodec().encode(buf, (V) value);
    }

    private static <V> void readValue(RegistryFriendlyByteBuf buf, DataComponentType<V> type, ItemStack stack) {
        stack.set(type, type.streamCodec().decode(buf));
    }
}
