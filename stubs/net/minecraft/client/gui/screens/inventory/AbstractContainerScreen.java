// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** A menu's screen, centred in the window (176 x 166 panel); hoveredSlot is the slot under the mouse. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    public Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        leftPos = (Minecraft.getInstance().getWindow().getGuiScaledWidth() - imageWidth) / 2;
        topPos = (Minecraft.getInstance().getWindow().getGuiScaledHeight() - imageHeight) / 2;
    }

    public T getMenu() { return menu; }

    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    public Slot getSlotUnderMouse() { return hoveredSlot; }
}
