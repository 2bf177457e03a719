// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final List<ContainerData> dataSlots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    /** How many times broadcastChanges ran (the sync itself is network, a no-op here). */
    public int broadcasts;
    public boolean removed;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's 27 main slots then the 9 hotbar slots, as vanilla menus lay them out. */
    protected void addPlayerSlots(Inventory inventory) {
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i < 27 ? i + 9 : i - 27, 0, 0));
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public Slot getSlot(int index) { return slots.get(index); }

    public void broadcastChanges() { broadcasts++; }

    public void removed(Player player) { removed = true; }

    /** Hands a container's items back to the player (menus whose inputs are not kept elsewhere). */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            var stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
        }
    }

    public abstract boolean stillValid(Player player);
}
