/*
 * Checks the portable crafting stations: the brewing stand and furnace items keep their slots and
 * progress in data components and work both through an open menu and while just sitting in the
 * inventory. The anvil and stonecutter items open their vanilla menus anywhere and return their
 * inputs on close. A smelting recipe is written into a data pack before the host starts. Each test
 * gets a fresh level and player, and the helpers model a player holding an item, right-clicking it
 * and ticking. Progress is counted in player ticks, so every expected number below follows from
 * how many times tick is called.
 */
package com.example.examplemod.content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.content.item.PortableBrewingData;
import com.example.examplemod.content.item.PortableFurnaceData;
import com.example.examplemod.content.menu.PortableBrewingMenu;
import com.example.examplemod.content.menu.PortableFurnaceMenu;
import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.registry.ModItems;
import com.mojang.authlib.GameProfile;
import examplehost.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PortableStationsTest {
    @TempDir
    static Path gameDir;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // A data pack under gameDir supplies the raw iron smelting recipe with its 200-tick cook
        // time; the furnace tests count against that time.
        Path recipe = gameDir.resolve("pack/data/minecraft/recipe/iron_ingot_from_smelting_raw_iron.json");
        Files.createDirectories(recipe.getParent());
        Files.writeString(recipe, """
                {"type": "minecraft:smelting", "ingredient": {"item": "minecraft:raw_iron"}, "result": {"id": "minecraft:iron_ingot"}, "cookingtime": 200}""");
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir, gameDir.resolve("pack"));
    }

    @BeforeEach
    void player() {
        // Rebuilt before every test so no test inherits another's open menu, inventory or item
        // state.
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Crafter"));
    }

    /**
     * Slot 0 is the selected hotbar slot of a fresh player, so the item becomes the main-hand
     * item; the same stack object is returned so tests can read its components later.
     */
    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.getInventory().items.set(0, stack);
        return stack;
    }

    AbstractContainerMenu rightClick() {
        // Uses the held item; if that opens nothing, containerMenu is still the inventory menu.
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        return player.containerMenu;
    }

    void tick(int n) {
        // Each call is one player tick; brewing and smelting times below are counted in these.
        for (int i = 0; i < n; i++) player.tick();
    }

    static ItemStack water() {
        return PotionContents.createItemStack(Items.POTION, Potions.WATER);
    }

    static PortableBrewingData brewingReady() {
        // Three water bottles in slots 0–2, nether wart as ingredient in slot 3, blaze powder in
        // fuel slot 4, with brew time and fuel both 0.
        return new PortableBrewingData(List.of(water(), water(), water(), new ItemStack(Items.NETHER_WART), new ItemStack(Items.BLAZE_POWDER)), 0, 0);
    }

    static void assertBrewed(PortableBrewingData data) {
        // The state after one full brew: awkward potions in all three bottle slots, wart and
        // powder used up, and one of the powder's 20 fuel spent, leaving 19.
        for (int i = 0; i < 3; i++) assertTrue(data.items().get(i).get(DataComponents.POTION_CONTENTS).is(Potions.AWKWARD), "slot " + i);
        assertTrue(data.items().get(3).isEmpty());
        assertTrue(data.items().get(4).isEmpty());
        assertEquals(0, data.brewTime());
        assertEquals(19, data.fuel());
    }

    @Test
    void brewingStandOpensOnItsContentsBrewsWhileOpenAndSavesOnClose() {
        ItemStack stand = hold(ModItems.PORTABLE_BREWING_STAND.get());
        stand.set(ModDataComponents.BREWING_DATA.get(), brewingReady());

        PortableBrewingMenu menu = assertInstanceOf(PortableBrewingMenu.class, rightClick());
        assertTrue(menu.getSlot(3).getItem().is(Items.NETHER_WART));
        // 399 of the 400 brew ticks have run.
        tick(399);
        assertEquals(1, menu.dataSlots.get(0).get(0)); // ticks left, as the brewing screen reads it
        // the menu alone brews: the item's own tick leaves the stored powder alone meanwhile
        assertTrue(stand.get(ModDataComponents.BREWING_DATA.get()).items().get(4).is(Items.BLAZE_POWDER));
        // The 400th tick finishes the brew inside the menu.
        tick(1);
        assertTrue(menu.getSlot(0).getItem().get(DataComponents.POTION_CONTENTS).is(Potions.AWKWARD));

        // Closing the menu is what writes its slots back into the item's component, checked next.
        player.closeContainer();
        assertTrue(menu.removed);
        assertBrewed(stand.get(ModDataComponents.BREWING_DATA.get()));
    }

    @Test
    void brewingStandBrewsInTheInventory() {
        ItemStack stand = new ItemStack(ModItems.PORTABLE_BREWING_STAND.get());
        stand.set(ModDataComponents.BREWING_DATA.get(), brewingReady());
        // Slot 20 is in the main inventory, not the hand, so only the item's own inventory tick
        // can brew here.
        player.getInventory().items.set(20, stand);
        tick(399);
        // The stored brew time counts up in the item (399), while the menu's data slot counts down
        // (1 left); the two always sum to 400.
        assertEquals(399, stand.get(ModDataComponents.BREWING_DATA.get()).brewTime());
        tick(1);
        assertBrewed(stand.get(ModDataComponents.BREWING_DATA.get()));
    }

    @Test
    void brewingNeedsAMixAndFuelAndLosesProgressWithoutOne() {
        ItemStack stand = new ItemStack(ModItems.PORTABLE_BREWING_STAND.get());
        // Wart sits in a bottle slot and the ingredient slot is empty, so even with 100 progress
        // and 5 fuel nothing can brew.
        stand.set(ModDataComponents.BREWING_DATA.get(), new PortableBrewingData(List.of(water(), new ItemStack(Items.NETHER_WART), ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY), 100, 5));
        player.getInventory().items.set(20, stand);
        tick(1); // no ingredient: the progress is dropped
        assertEquals(0, stand.get(ModDataComponents.BREWING_DATA.get()).brewTime());
        // a short stored list is padded; fuel 0 without blaze powder never starts
        stand.set(ModDataComponents.BREWING_DATA.get(), new PortableBrewingData(List.of(water()), 0, 0));
        tick(10);
        PortableBrewingData data = stand.get(ModDataComponents.BREWING_DATA.get());
        // The one-item list is padded to the stand's five slots.
        assertEquals(5, data.items().size());
        assertEquals(0, data.brewTime());
    }

    @Test
    void furnaceSmeltsWhileOpenAndKeepsContentsAndProgressInTheItem() {
        ItemStack furnace = hold(ModItems.PORTABLE_FURNACE.get());
        // Two raw iron, one coal and an empty output, with no burn and no progress; the last
        // value, 200, matches the recipe's cook time.
        furnace.set(ModDataComponents.FURNACE_DATA.get(), new PortableFurnaceData(
                List.of(new ItemStack(Items.RAW_IRON, 2), new ItemStack(Items.COAL), ItemStack.EMPTY), 0, 0, 0, 200));

        PortableFurnaceMenu menu = assertInstanceOf(PortableFurnaceMenu.class, rightClick());
        // Moved far away on purpose: the menu is bound to no block, so it must stay valid
        // anywhere.
        player.teleportTo(5000, 64, 5000);
        assertTrue(menu.stillValid(player));
        // Coal lights on the first tick; 200 ticks smelt one ingot and the remaining 50 go toward
        // the second.
        tick(250);
        assertTrue(menu.getSlot(2).getItem().is(Items.IRON_INGOT));
        player.closeContainer();

        PortableFurnaceData data = furnace.get(ModDataComponents.FURNACE_DATA.get());
        assertEquals(1, data.items().get(0).getCount());
        assertTrue(data.items().get(1).isEmpty());
        assertEquals(1, data.items().get(2).getCount());
        // Coal burns for 1600 ticks; it lit on the first tick and burned down on each of the next
        // 249.
        assertEquals(1600 - 249, data.litTime());
        assertEquals(1600, data.litDuration());
        // 250 ticks minus the 200 spent on the first ingot leaves 50.
        assertEquals(50, data.cookingProgress());

        PortableFurnaceMenu reopened = assertInstanceOf(PortableFurnaceMenu.class, rightClick());
        // Data slot 2 carries cooking progress, so reopening restores the saved 50 rather than
        // starting over.
        assertEquals(50, reopened.dataSlots.get(0).get(2));
        // 150 more ticks bring progress from 50 to 200, finishing the second ingot.
        tick(150);
        assertEquals(2, reopened.getSlot(2).getItem().getCount());
    }

    @Test
    void furnaceWithoutARecipeOrRoomLosesProgressAndKeepsItsFuel() {
        ItemStack furnace = hold(ModItems.PORTABLE_FURNACE.get());
        furnace.set(ModDataComponents.FURNACE_DATA.get(), new PortableFurnaceData(
                List.of(new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL), new ItemStack(Items.GOLD_INGOT)), 0, 0, 120, 200));
        PortableFurnaceMenu menu = assertInstanceOf(PortableFurnaceMenu.class, rightClick());
        tick(1); // output holds another item
        // Progress drops to 0 when the result has no room.
        assertEquals(0, menu.dataSlots.get(0).get(2));
        // A stick has no smelting recipe; the output is also cleared so only the missing recipe
        // stops the smelt.
        menu.getSlot(0).set(new ItemStack(Items.STICK)); // no smelting recipe
        menu.getSlot(2).set(ItemStack.EMPTY);
        tick(5);
        // Coal is never burned when there is nothing to smelt, so it stays at 1 and burn time
        // stays 0.
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertEquals(0, menu.dataSlots.get(0).get(0));
    }

    @Test
    void anvilAndStonecutterOpenAnywhereAndHandTheirInputsBack() {
        hold(ModItems.PORTABLE_ANVIL.get());
        AnvilMenu anvil = assertInstanceOf(AnvilMenu.class, rightClick());
        player.teleportTo(-3000, 64, 200);
        assertTrue(anvil.stillValid(player));
        anvil.getSlot(0).set(new ItemStack(Items.IRON_SWORD));
        anvil.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 3));
        player.closeContainer();
        // Slot 0 holds the anvil item, so the returned sword and ingots land in the next free
        // slots, 1 and 2.
        assertTrue(player.getInventory().items.get(1).is(Items.IRON_SWORD));
        assertEquals(3, player.getInventory().items.get(2).getCount());

        hold(ModItems.PORTABLE_STONECUTTER.get());
        StonecutterMenu cutter = assertInstanceOf(StonecutterMenu.class, rightClick());
        assertTrue(cutter.stillValid(player));
        cutter.getSlot(0).set(new ItemStack(Items.QUARTZ, 5));
        player.closeContainer();
        // Slots 0 to 2 are taken, so the quartz comes back in slot 3.
        assertEquals(5, player.getInventory().items.get(3).getCount());
        // After close the player is back on the inventory menu, so the stonecutter left nothing
        // open.
        assertSame(player.inventoryMenu, player.containerMenu);
    }
}
