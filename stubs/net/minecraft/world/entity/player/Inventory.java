// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armor (feet..head), 40 offhand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) { list.set(slot, stack); return; }
            slot -= list.size();
        }
    }

    /** Each stack's item gets its inventoryTick (slot index within its compartment; selected = the held hotbar slot). */
    public void tick() {
        for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) {
            ItemStack s = list.get(i);
            // In the game every compartment passes selected == i, so an armor or offhand index
            // equal to the held slot also counts as selected; this stub counts main slots only.
            if (!s.isEmpty()) s.getItem().inventoryTick(s, player.level(), player, i, list == items && i == selected);
        }
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** Merges into matching stacks (selected, offhand, then main), then fills free main slots; the stack shrinks by what fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        int[] order = new int[items.size() + 2];
        order[0] = selected;
        order[1] = SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) order[i + 2] = i;
        for (int slot : order) {
            ItemStack s = getItem(slot);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
                if (stack.isEmpty()) return true;
            }
        }
        for (int slot; (slot = getFreeSlot()) != -1; ) {
            int n = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(slot, stack.copyWithCount(n));
            stack.shrink(n);
            if (stack.isEmpty()) return true;
        }
        // In the game, a creative player's stack that could not be added at all is emptied and
        // reported as added; here it stays unchanged and false is returned.
        return stack.getCount() < before;
    }

    /** Adds what fits; the rest is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack, false);
    }
}
