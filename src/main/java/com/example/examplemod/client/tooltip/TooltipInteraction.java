/*
 * Holds client state for the most recently captured tooltip and an optional pinned copy of it, all
 * in static fields changed from event handlers. The gather handler feeds capture, and each GUI
 * frame start clears it, so "current" only holds a tooltip gathered since the ongoing frame began.
 * togglePinned copies current into pinned. After the GUI renders, the pinned lines are drawn one
 * page at a time at the top right while no screen is open, and the mouse wheel pages through them.
 */
package com.example.examplemod.client.tooltip;

import com.example.examplemod.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * 客户端 tooltip 捕获、固定和翻页状态。
 *
 * <p>捕获最终生成出来的 tooltip 行；固定后在没有打开界面时于 HUD 上继续渲染，
 * 并通过滚轮翻页，翻页时取消滚轮事件。</p>
 */
public final class TooltipInteraction {
    private static ItemStack currentStack = ItemStack.EMPTY;
    private static List<Component> currentLines = List.of();

    private static ItemStack pinnedStack = ItemStack.EMPTY;
    private static List<Component> pinnedLines = List.of();
    /**
     * Zero-based page index; it is clamped again wherever it is used because the configured page
     * size can change between frames.
     */
    private static int pageOffset;

    // 渲染固定 tooltip 期间为 true，避免 GatherComponents 把它再次当作当前 tooltip 捕获。
    private static boolean renderingPinned;

    private TooltipInteraction() {}

    static boolean isRenderingPinned() {
        return renderingPinned;
    }

    public static void capture(ItemStack stack, List<Component> lines) {
        if (renderingPinned) {
            return;
        }
        if (stack.isEmpty() || lines.isEmpty()) {
            clearCurrent();
            return;
        }
        currentStack = stack.copy();
        currentLines = copyLines(lines);
    }

    public static void reset() {
        clearCurrent();
        clearPinned();
        renderingPinned = false;
    }

    /**
     * With nothing current it unpins; if current matches the pinned stack (item, count and
     * components) it unpins as a toggle; otherwise it pins copies of current and starts at page 0.
     */
    public static void togglePinned() {
        if (!Config.ENABLED.get()) {
            return;
        }
        if (currentStack.isEmpty()) {
            clearPinned();
            return;
        }
        if (ItemStack.matches(currentStack, pinnedStack)) {
            clearPinned();
            return;
        }
        pinnedStack = currentStack.copy();
        pinnedLines = copyLines(currentLines);
        pageOffset = 0;
    }

    @SubscribeEvent
    public static void onFrameStart(RenderGuiEvent.Pre event) {
        // Clearing at frame start means a pin request only sees a tooltip that was gathered during
        // this frame.
        clearCurrent();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        reset();
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        if (!canRenderPinned() || event.getScrollDeltaY() == 0) {
            return;
        }
        int maximum = maxPageOffset();
        if (maximum == 0) {
            return;
        }
        // A negative delta (wheel down) moves to the next page, and a positive one moves to the
        // previous page.
        int direction = event.getScrollDeltaY() < 0 ? 1 : -1;
        // The first clamp repairs an offset left out of range after the line count or page size
        // changed.
        pageOffset = Math.clamp(pageOffset, 0, maximum);
        pageOffset = Math.clamp(pageOffset + direction, 0, maximum);
        // Canceled whenever a multi-page pin is shown, even at the first or last page where the
        // offset does not move.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void renderPinned(RenderGuiEvent.Post event) {
        if (!canRenderPinned()) {
            return;
        }
        int maximum = maxPageOffset();
        pageOffset = Math.clamp(pageOffset, 0, maximum);
        int pageSize = pageSize();
        // Example: 25 lines with page size 10 give maximum (25-1)/10 = 2, and page 2 spans from 20
        // to 20+min(10,5) = 25 with the header reading 3 of 3.
        int from = pageOffset * pageSize;
        int to = from + Math.min(pageSize, pinnedLines.size() - from);
        // Capacity counts the page header added first.
        List<Component> page = new ArrayList<>(to - from + 1);
        page.add(Component.translatable("examplemod.tooltip.pinned", pageOffset + 1, maximum + 1));
        page.addAll(pinnedLines.subList(from, to));

        Minecraft mc = Minecraft.getInstance();
        // try/finally resets the flag even if rendering throws, otherwise capture would stay
        // disabled.
        renderingPinned = true;
        try {
            event.getGuiGraphics().renderTooltip(
                    mc.font,
                    page,
                    pinnedStack.getTooltipImage(),
                    mc.getWindow().getGuiScaledWidth() - 8,
                    8
            );
        } finally {
            renderingPinned = false;
        }
    }

    private static boolean canRenderPinned() {
        Minecraft mc = Minecraft.getInstance();
        return Config.ENABLED.get() && mc.level != null && mc.screen == null
                && !pinnedStack.isEmpty() && !pinnedLines.isEmpty();
    }

    private static int pageSize() {
        return Math.max(1, Config.PINNED_PAGE_SIZE.get());
    }

    private static int maxPageOffset() {
        return Math.max(0, (pinnedLines.size() - 1) / pageSize());
    }

    private static List<Component> copyLines(List<Component> lines) {
        return lines.stream().<Component>map(Component::copy).toList();
    }

    private static void clearCurrent() {
        currentStack = ItemStack.EMPTY;
        currentLines = List.of();
    }

    private static void clearPinned() {
        pinnedStack = ItemStack.EMPTY;
        pinnedLines = List.of();
        pageOffset = 0;
    }
}
