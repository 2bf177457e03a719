/*
 * Exercises the pin-tooltip key. With the inventory open, hovering a 14-line tooltip and pressing
 * P pins it. Once the screen closes, each HUD frame draws it as a paged tooltip that the mouse
 * wheel turns. hoverInInventory, pressPinKey and hudFrame imitate input and rendering by calling
 * the keyboard handler and posting the game's events. hudFrame returns its graphics so the
 * tooltips it recorded can be read. Pressing the key again over the same tooltip, or with nothing
 * hovered, unpins it.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.ExampleModClient;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.datafixers.util.Either;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class PinnedTooltipTest {
    @TempDir
    static Path gameDir;

    static void pressPinKey() {
        Minecraft.getInstance().keyboardHandler.keyPress(InputConstants.KEY_P, 0, GLFW.GLFW_PRESS, 0);
    }

    /** The inventory open, a frame starts and the player hovers a stack with 14 lines. */
    static void hoverInInventory(ClientWorld world) {
        world.mc.setScreen(new InventoryScreen(world.player));
        // A HUD frame begins before the tooltip components are gathered, so the gather event falls
        // inside a frame.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(427, 240)));
        List<Either<FormattedText, TooltipComponent>> lines = new ArrayList<>();
        IntStream.range(0, 14).forEach(i -> lines.add(Either.left(Component.literal("line " + i))));
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(new ItemStack(Items.STICK), lines, -1));
    }

    static GuiGraphics hudFrame() {
        var g = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g));
        // Pre and then Post with the same graphics, so whatever the mod draws on the HUD this
        // frame lands in g.tooltips.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        return g;
    }

    @Test
    void pinKeyPinsTheHoveredTooltipToTheHudAndTheWheelPagesIt() {
        var world = new ClientWorld(gameDir);
        // PIN_TOOLTIP must be registered among the host's key mappings for the P press to reach
        // it.
        assertTrue(world.host.keyMappings.contains(ExampleModClient.PIN_TOOLTIP));

        hoverInInventory(world);
        pressPinKey();
        assertTrue(hudFrame().tooltips.isEmpty(), "not drawn while a screen is open");

        world.mc.setScreen(null);
        var pinned = hudFrame().tooltips.get(0);
        assertEquals("Pinned tooltip (1/2)", pinned.lines().get(0));
        assertEquals(List.of("line 0", "line 11"), List.of(pinned.lines().get(1), pinned.lines().get(12)));
        // The tooltip's x is the 427-wide screen less 8.
        assertEquals(427 - 8, pinned.x());

        var scroll = NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1));
        // A negative wheel delta turns forward one page and cancels the event, so the scroll is
        // used up by the tooltip.
        assertTrue(scroll.isCanceled());
        assertEquals(List.of("Pinned tooltip (2/2)", "line 12", "line 13"), hudFrame().tooltips.get(0).lines());
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1));
        // Scrolling forward on the last page stays on page 2, and scrolling back returns to page
        // 1.
        assertEquals("Pinned tooltip (2/2)", hudFrame().tooltips.get(0).lines().get(0));
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1));
        assertEquals("Pinned tooltip (1/2)", hudFrame().tooltips.get(0).lines().get(0));

        // P again over the same tooltip unpins it
        hoverInInventory(world);
        pressPinKey();
        world.mc.setScreen(null);
        assertTrue(hudFrame().tooltips.isEmpty());

        // pinned again; with no screen open nothing is hovered, and the key unpins
        hoverInInventory(world);
        pressPinKey();
        world.mc.setScreen(null);
        assertFalse(hudFrame().tooltips.isEmpty());
        pressPinKey();
        assertTrue(hudFrame().tooltips.isEmpty());
        // With nothing pinned the wheel event is left alone and not cancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1)).isCanceled());
    }
}
