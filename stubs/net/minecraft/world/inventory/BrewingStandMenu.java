// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Slots: 0-2 bottles, 3 ingredient, 4 fuel, then the player's 36; data: brew time, fuel. */
public class BrewingStandMenu extends AbstractContainerMenu {
    private final Container brewingStand;

    public BrewingStandMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(5), new SimpleContainerData(2));
    }

    public BrewingStandMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(MenuType.BREWING_STAND, containerId);
        this.brewingStand = container;
        // Plain slots accept any item here; the game's bottle, ingredient and fuel slots limit
        // what can be placed.
        addSlot(new Slot(container, 0, 56, 51));
        addSlot(new Slot(container, 1, 79, 58));
        addSlot(new Slot(container, 2, 102, 51));
        addSlot(new Slot(container, 3, 79, 17));
        addSlot(new Slot(container, 4, 17, 17));
        addPlayerSlots(inventory);
        addDataSlots(data);
    }

    @Override public boolean stillValid(Player player) { return brewingStand.stillValid(player); }
}
