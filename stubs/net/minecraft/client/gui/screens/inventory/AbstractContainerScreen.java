// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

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

    /** A frame of the screen: the foreground event is posted with the pose moved to the panel's top-left corner. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(leftPos, topPos, 0);
        NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(this, guiGraphics));
        guiGraphics.pose().popPose();
    }
}
