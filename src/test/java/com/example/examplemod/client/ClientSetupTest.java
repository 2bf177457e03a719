/*
 * Checks the client-side wiring of the mod on a shared client world: the mod list's config button,
 * renderers for the summoned entities, tooltip width and colours, and the slot debug label. Tests
 * change config values and reset them after each run, so every test starts from the same settings.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.Config;
import com.example.examplemod.registry.ModEntities;
import java.nio.file.Path;
import java.util.ArrayList;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.CaveSpiderRenderer;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSetupTest {
    @TempDir
    static Path gameDir;
    static ClientWorld world;

    @BeforeAll
    static void start() { world = new ClientWorld(gameDir); }

    /**
     * Sets every config value to null after each test, undoing whatever the test changed in the
     * shared config.
     */
    @AfterEach
    void defaults() { Config.SPEC.values.forEach(v -> v.set(null)); }

    @Test
    void modListConfigButtonOpensTheClientConfigScreen() {
        var parent = new InventoryScreen(world.player);
        // The config screen factory is an extension on the mod container; orElseThrow fails the
        // test if none is registered.
        var factory = world.host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        world.mc.setScreen(factory.createScreen(world.host.container, parent));

        ConfigurationScreen screen = assertInstanceOf(ConfigurationScreen.class, world.mc.screen);
        // The parent is kept, so closing the config screen can return to the inventory.
        assertSame(parent, screen.parent);
        // The client config spec must be among the configs the screen edits.
        assertTrue(screen.configs.stream().anyMatch(c -> c.type() == ModConfig.Type.CLIENT && c.spec() == Config.SPEC));
    }

    @Test
    void summonedEntitiesGetTheirRenderers() {
        var context = new EntityRendererProvider.Context();
        // Each summoned entity is drawn with the renderer of its vanilla counterpart.
        assertInstanceOf(EnderDragonRenderer.class, EntityRenderers.PROVIDERS.get(ModEntities.SUMMONED_SUPPORT_DRAGON.get()).create(context));
        assertInstanceOf(CaveSpiderRenderer.class, EntityRenderers.PROVIDERS.get(ModEntities.SUMMONED_CAVE_SPIDER.get()).create(context));
    }

    @Test
    void tooltipTakesConfiguredWidthAndColoursWithRarityBorder() {
        var gather = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(new ItemStack(Items.DIAMOND), new ArrayList<>(), -1));
        // The event was posted with -1, and a handler set the width to 320.
        assertEquals(320, gather.getMaxWidth());

        // an epic item: the border takes the rarity colour (light purple), the background the configured one
        var color = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(new ItemStack(Items.KNOWLEDGE_BOOK), null, 1, 2, 3));
        // The background comes from config, and both border ends take the epic light purple with
        // full alpha.
        assertEquals(Config.getBackgroundColor(), color.getBackground());
        assertEquals(0xFFFF55FF, color.getBorderStart());
        assertEquals(0xFFFF55FF, color.getBorderEnd());

        Config.RARITY_THEME.set(false);
        color = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(new ItemStack(Items.KNOWLEDGE_BOOK), null, 1, 2, 3));
        // With the rarity theme off, the border falls back to the configured colour.
        assertEquals(Config.getBorderColor(), color.getBorderEnd());

        Config.ENABLED.set(false);
        color = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(new ItemStack(Items.KNOWLEDGE_BOOK), null, 1, 2, 3));
        gather = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(new ItemStack(Items.DIAMOND), new ArrayList<>(), -1));
        // When disabled, the handlers leave both events as posted: colours 1, 2, 3 and width -1.
        assertEquals(java.util.List.of(1, 2, 3, -1), java.util.List.of(color.getBackground(), color.getBorderStart(), color.getBorderEnd(), gather.getMaxWidth()));
    }

    @Test
    void slotDebugLabelsTheHoveredSlot() {
        // Turned on just for this test; the reset after each test clears it again.
        Config.SHOW_SLOT_DEBUG.set(true);
        var screen = new InventoryScreen(world.player);
        Slot slot = screen.getMenu().getSlot(3);
        slot.set(new ItemStack(Items.DIAMOND));
        screen.hoveredSlot = slot;
        var g = new GuiGraphics(427, 240);
        screen.render(g, 0, 0, 0);
        // on screen, just above the slot: the panel's corner (125, 37) plus the slot's place, 10 up
        assertEquals(java.util.List.of(new GuiGraphics.DrawnString("Slot 3", 125 + slot.x, 37 + slot.y - 10, 1, 0xFF55FF55, true)), g.strings);

        screen.hoveredSlot = screen.getMenu().getSlot(4);
        g = new GuiGraphics(427, 240);
        screen.render(g, 0, 0, 0);
        // An empty hovered slot gets its own label.
        assertEquals("Slot 4 (empty)", g.strings.get(0).text());
        // Orange for an empty slot, against green for the filled one above.
        assertEquals(0xFFFFAA00, g.strings.get(0).color());

        Config.SHOW_SLOT_DEBUG.set(false);
        g = new GuiGraphics(427, 240);
        screen.render(g, 0, 0, 0);
        // Turned off, the render draws no strings at all.
        assertTrue(g.strings.isEmpty());
    }
}
