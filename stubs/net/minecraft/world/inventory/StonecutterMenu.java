// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Slots: 0 input, 1 result, then the player's 36. The input goes back to the player on close. */
public class StonecutterMenu extends AbstractContainerMenu {
    public final SimpleContainer container = new SimpleContainer(1);
    final SimpleContainer resultContainer = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public StonecutterMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.STONECUTTER, containerId);
        this.access = access;
        addSlot(new Slot(container, 0, 20, 33));
        addSlot(new Slot(resultContainer, 0, 143, 33));
        addPlayerSlots(inventory);
    }

    @Override public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, container));
    }

    @Override public boolean stillValid(Player player) {
        // The game also requires the block to still be a stonecutter; this stub checks only the
        // distance.
        return access.evaluate((level, pos) -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0).orElse(true);
    }
}
