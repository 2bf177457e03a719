// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Slots: 0 left input, 1 right input, 2 result, then the player's 36. Inputs go back to the player on close. */
public class AnvilMenu extends AbstractContainerMenu {
    public final SimpleContainer inputSlots = new SimpleContainer(2);
    public final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public AnvilMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        this.access = access;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47));
        addPlayerSlots(inventory);
    }

    @Override public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, inputSlots));
    }

    @Override public boolean stillValid(Player player) {
        // The game also requires the block at the position to still be an anvil; this stub checks
        // only the distance.
        return access.evaluate((level, pos) -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0).orElse(true);
    }
}
