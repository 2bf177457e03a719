/*
 * Drives the two buttons the mod adds to the survival inventory through a client world built in a
 * temporary game directory, and checks their server-side effects on the overworld and the player.
 * Every test goes through click, which opens the screen, posts the screen-init event so the
 * buttons get added, and presses one button by its translated label. All tests share the one world
 * created in start, so each test sets up the time, weather and position it depends on.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.viscriptshop.util.ViScriptShopServerUtil;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventoryButtonTest {
    @TempDir
    static Path gameDir;
    static ClientWorld world;

    @BeforeAll
    static void start() { world = new ClientWorld(gameDir); }

    /** Opens the survival inventory and clicks the button with that label. */
    static void click(String label) {
        var screen = new InventoryScreen(world.player);
        world.mc.setScreen(screen);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        // Every child is cast to Button, so any other widget on the screen would fail the test
        // here. The next line expects exactly two buttons, 32 pixels apart, at 56 and 88 past the
        // GUI's left edge.
        List<Button> buttons = screen.children().stream().map(Button.class::cast).toList();
        assertEquals(List.of(screen.getGuiLeft() + 56, screen.getGuiLeft() + 88), buttons.stream().map(b -> b.x).toList());
        // orElseThrow fails the test when no button carries that label.
        buttons.stream().filter(b -> b.getMessage().equals(Component.translatable(label))).findFirst().orElseThrow().onPress();
    }

    @Test
    void sleepAtNightSkipsToMorning() {
        ServerPlayer player = world.serverPlayer;
        player.teleportTo(10, 70, -4);
        // 5000 ticks since rest gives the later check a nonzero value that sleeping must reset to
        // 0.
        player.awardStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 5000);
        // Rain is switched on and thunder off, so the later isRaining check shows that sleeping
        // clears the rain.
        world.overworld.setWeatherParameters(0, 0, true, false);
        // Tick 37000 is 13000 ticks into the second day, which is night.
        world.overworld.setDayTime(24000 + 13000);

        click("examplemod.button.sleep");
        // Sleeping jumps to tick 1000 of the next day: 2 × 24000 + 1000 = 49000.
        assertEquals(2 * 24000 + 1000, world.overworld.getDayTime());
        assertFalse(world.overworld.isRaining());
        assertEquals(new BlockPos(10, 70, -4), player.getRespawnPosition());
        assertEquals(0, player.stats.get(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)));
        assertEquals(Component.translatable("examplemod.message.woke_up"), player.systemMessages.getLast());

        // daytime: refused, nothing changes
        player.systemMessages.clear();
        // 49000 mod 24000 = 1000, so the time of day is early morning.
        click("examplemod.button.sleep");
        assertEquals(2 * 24000 + 1000, world.overworld.getDayTime());
        assertEquals(List.of(Component.translatable("examplemod.message.cannot_sleep_now")), player.systemMessages);
    }

    @Test
    void sleepInTheNetherIsRefused() {
        ServerLevel nether = new ServerLevel(world.server, Level.NETHER);
        nether.setDayTime(13000);
        ServerPlayer player = new ServerPlayer(world.server, nether, ClientWorld.PROFILE);
        // The press reaches whichever player localPlayer names, so it is pointed at the nether
        // player. It is set back before any assertion can fail, so the later tests do not run
        // against the wrong player.
        PacketDistributor.localPlayer = player;
        click("examplemod.button.sleep");
        PacketDistributor.localPlayer = world.serverPlayer;
        assertEquals(List.of(Component.translatable("examplemod.message.bed_explodes")), player.systemMessages);
        assertEquals(13000, nether.getDayTime());
        assertNull(player.getRespawnPosition());
    }

    @Test
    void shopButtonOpensTheShopSelector() {
        click("examplemod.button.open_shop");
        // OPENED_FOR records each player the shop selector was opened for, and only the overworld
        // server player is expected.
        assertEquals(List.of(world.serverPlayer), ViScriptShopServerUtil.OPENED_FOR);
    }
}
