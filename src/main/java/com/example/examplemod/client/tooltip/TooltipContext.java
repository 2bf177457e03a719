package com.example.examplemod.client.tooltip;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Immutable snapshot of the state a tooltip is built from.
 */
public record TooltipContext(ItemStack stack,
                             Player player,
                             Item.TooltipContext vanillaContext,
                             TooltipFlag flags,
                             boolean detailMode,
                             Screen screen) {

    /**
     * Builds a context from the live ItemTooltipEvent.
     *
     * <p>{@code detailMode} is the live state of the shift key.</p>
     */
    public static TooltipContext from(ItemTooltipEvent event) {
        // The shift state and current screen are read once when the context is built, so the
        // context does not update if shift changes later.
        return new TooltipContext(
                event.getItemStack(),
                event.getEntity(),
                event.getContext(),
                event.getFlags(),
                Screen.hasShiftDown(),
                Minecraft.getInstance().screen);
    }

    /**
     * Builds a context from {@link RenderTooltipEvent.GatherComponents},
     * using the client level, player and advanced-tooltip option.
     */
    public static TooltipContext from(RenderTooltipEvent.GatherComponents event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a level this falls back to the empty context; mc.player and mc.screen may also
        // be null here.
        Item.TooltipContext vanillaCtx = mc.level != null
                ? Item.TooltipContext.of(mc.level)
                : Item.TooltipContext.EMPTY;
        // Flags come from the advanced-tooltips option, since this event does not carry them.
        TooltipFlag flags = mc.options.advancedItemTooltips
                ? TooltipFlag.Default.ADVANCED
                : TooltipFlag.Default.NORMAL;
        return new TooltipContext(
                event.getItemStack(),
                mc.player,
                vanillaCtx,
                flags,
                Screen.hasShiftDown(),
                mc.screen);
    }
}
