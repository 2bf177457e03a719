// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/** A tooltip image as the client lays it out and draws it. */
public interface ClientTooltipComponent {
    /** The factory per TooltipComponent class, as RegisterClientTooltipComponentFactoriesEvent registered them. */
    Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    int getHeight();

    int getWidth(Font font);

    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {}
}
