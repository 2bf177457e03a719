// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** An item kind: its default data components (from Properties) and the behaviour subclasses override. */
public class Item implements ItemLike {
    private DataComponentMap components;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.components = properties.components.build();
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public DataComponentMap components() { return components; }

    /** NeoForge's hook for ModifyDefaultComponentsEvent: applies the patch to this item's defaults. */
    public void modifyDefaultComponentsFrom(DataComponentPatch patch) {
        PatchedDataComponentMap patched = new PatchedDataComponentMap(components);
        patched.applyPatch(patch);
        components = DataComponentMap.builder().addAll(patched).build();
    }

    @Override public Item asItem() { return this; }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.getHolder(BuiltInRegistries.ITEM.getKey(this)).orElseThrow();
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }

    protected String getOrCreateDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {}

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    /** NeoForge reads the furnace_fuels data map; here the vanilla fuel table kept in Items. */
    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { return Items.FUEL_BURN_TIMES.getOrDefault(this, 0); }

    public Item getCraftingRemainingItem() { return craftingRemainingItem; }

    /** NeoForge's hook: the slot the item is worn in, or null for items that are not worn (ArmorItem answers its slot). */
    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    /** The image a tooltip shows for the stack (bundles show their contents); none by default. */
    public java.util.Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> getTooltipImage(ItemStack stack) { return java.util.Optional.empty(); }


    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        final DataComponentMap.Builder components = DataComponentMap.builder()
                .set(DataComponents.MAX_STACK_SIZE, 64).set(DataComponents.RARITY, Rarity.COMMON);
        Item craftingRemainingItem;

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }

        public Properties durability(int max) {
            return component(DataComponents.MAX_DAMAGE, max).component(DataComponents.MAX_STACK_SIZE, 1).component(DataComponents.DAMAGE, 0);
        }

        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }

        public Properties craftRemainder(Item item) {
            craftingRemainingItem = item;
            return this;
        }
    }

    /** What a tooltip is built with: the registries it may resolve holders against (null when there are none). */
    public interface TooltipContext {
        TooltipContext EMPTY = of((HolderLookup.Provider) null);

        HolderLookup.Provider registries();

        /** Game ticks per second (the game's normal rate; levels here never change it). */
        default float tickRate() { return 20.0F; }

        static TooltipContext of(HolderLookup.Provider registries) { return () -> registries; }

        static TooltipContext of(Level level) { return of(level.registryAccess()); }

    }
}
