// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.event;

import com.mojang.datafixers.util.Either;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** The tooltip events for the hovered stack; each keeps what listeners set. */
public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final GuiGraphics graphics;

    protected RenderTooltipEvent(ItemStack itemStack, GuiGraphics graphics) {
        this.itemStack = itemStack;
        this.graphics = graphics;
    }

    public ItemStack getItemStack() { return itemStack; }

    public GuiGraphics getGraphics() { return graphics; }

    /** The tooltip's lines and images before they are laid out; the maximum width wraps them. */
    public static class GatherComponents extends Event implements ICancellableEvent {
        private final ItemStack itemStack;
        private final List<Either<FormattedText, TooltipComponent>> tooltipElements;
        private int maxWidth;

        public GatherComponents(ItemStack itemStack, List<Either<FormattedText, TooltipComponent>> tooltipElements, int maxWidth) {
            this.itemStack = itemStack;
            this.tooltipElements = tooltipElements;
            this.maxWidth = maxWidth;
        }

        public ItemStack getItemStack() { return itemStack; }

        public List<Either<FormattedText, TooltipComponent>> getTooltipElements() { return tooltipElements; }

        public int getMaxWidth() { return maxWidth; }

        public void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    }

    public static class Pre extends RenderTooltipEvent implements ICancellableEvent {
        public Pre(ItemStack itemStack, GuiGraphics graphics) { super(itemStack, graphics); }
    }

    public static class Color extends RenderTooltipEvent {
        private int background, borderStart, borderEnd;

        public Color(ItemStack itemStack, GuiGraphics graphics, int background, int borderStart, int borderEnd) {
            super(itemStack, graphics);
            this.background = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackground() { return background; }

        public void setBackground(int background) { this.background = background; }

        public int getBorderStart() { return borderStart; }

        public void setBorderStart(int borderStart) { this.borderStart = borderStart; }

        public int getBorderEnd() { return borderEnd; }

        public void setBorderEnd(int borderEnd) { this.borderEnd = borderEnd; }
    }
}
