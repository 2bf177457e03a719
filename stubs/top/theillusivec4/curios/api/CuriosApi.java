// Stand-in for Curios API: only the members examplemod uses.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.ISlotType;

public class CuriosApi {
    /** The slot types an item fits: one per item tag "curios:<slot>" that holds it, in tag order. */
    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, boolean isClientSide) {
        Map<String, ISlotType> slots = new LinkedHashMap<>();
        BuiltInRegistries.ITEM.getTagNames().filter(t -> t.location().getNamespace().equals("curios") && stack.is(t))
                .forEach(t -> slots.put(t.location().getPath(), () -> t.location().getPath()));
        return slots;
    }

    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, Level level) { return getItemStackSlots(stack, level.isClientSide()); }

    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /** The entity's curio inventory, made on first use: one slot and one cosmetic slot per slot type the "curios:" item tags name. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Always present here, unlike Curios, where the inventory comes from the entity's
        // capability and is empty for entities without one; Curios also takes slot types and sizes
        // from its slot data, not from item tags.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            BuiltInRegistries.ITEM.getTagNames().filter(t -> t.location().getNamespace().equals("curios"))
                    .forEach(t -> curios.put(t.location().getPath(), new Stacks(new Slots(1), new Slots(1))));
            return () -> curios;
        }));
    }

    private record Stacks(IDynamicStackHandler getStacks, IDynamicStackHandler getCosmeticStacks) implements ICurioStacksHandler {}

    private record Slots(ItemStack[] stacks) implements IDynamicStackHandler {
        Slots(int size) { this(java.util.Collections.nCopies(size, ItemStack.EMPTY).toArray(ItemStack[]::new)); }

        @Override public int getSlots() { return stacks.length; }

        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

        @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    }
}
