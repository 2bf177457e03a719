/*
 * Drives the client HUD and screen overlays on a shared client world and reads back what was
 * drawn. Each check builds a GuiGraphics, either by rendering a screen or by posting the post-GUI
 * render event through hudFrame. It then compares the recorded strings and fills with exact
 * positions and colours. Other checks cover the copy-id key, the timing of the arrow crit popup,
 * the block models of the portable items and damage colours per spell school. The world and its
 * player are static and shared by every test, so state one test changes can carry into the next.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.content.spell.ModSpells;
import com.example.examplemod.network.ArrowCritPayload;
import com.example.examplemod.util.DamageColorResolver;
import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClientHudTest {
    @TempDir
    static Path gameDir;
    /**
     * Built once in start; every test shares its player, screens and keyboard.
     */
    static ClientWorld world;

    @BeforeAll
    static void start() { world = new ClientWorld(gameDir); }

    static GuiGraphics hudFrame() {
        // A 427 by 240 canvas; the HUD handlers draw into it, and the test reads its strings and
        // fills.
        var g = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        return g;
    }

    @Test
    void ctrlCCopiesTheHoveredOrHeldItemId() {
        var kb = world.mc.keyboardHandler;
        // Control is held in the key set and also passed in the modifier flags of each press
        // below.
        kb.heldKeys.add(GLFW.GLFW_KEY_LEFT_CONTROL);
        var screen = new InventoryScreen(world.player);
        world.mc.setScreen(screen);
        screen.hoveredSlot = screen.getMenu().getSlot(0);
        screen.hoveredSlot.set(new ItemStack(Items.DIAMOND));
        kb.keyPress(GLFW.GLFW_KEY_C, 0, GLFW.GLFW_PRESS, GLFW.GLFW_MOD_CONTROL);
        assertEquals("minecraft:diamond", kb.getClipboard());
        // The action bar message goes to the client player; getLast picks the one this press
        // added.
        assertEquals("§a[已复制 ID] §fminecraft:diamond", world.player.actionBarMessages.getLast().getString());

        screen.hoveredSlot = screen.getMenu().getSlot(1);
        kb.setClipboard("");
        // The clipboard was blanked first, so finding it still empty shows that hovering an empty
        // slot copies nothing.
        kb.keyPress(GLFW.GLFW_KEY_C, 0, GLFW.GLFW_PRESS, GLFW.GLFW_MOD_CONTROL);
        assertEquals("", kb.getClipboard());

        // With no screen open there is no hovered slot, so the main-hand item is copied instead.
        world.mc.setScreen(null);
        world.player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        kb.keyPress(GLFW.GLFW_KEY_C, 0, GLFW.GLFW_PRESS, GLFW.GLFW_MOD_CONTROL);
        assertEquals("minecraft:bread", kb.getClipboard());
        // Released so the held control key does not leak into other tests on the shared keyboard.
        kb.heldKeys.clear();
    }

    @Test
    void slotOverlaysSummariseFoodBooksAndRarities() {
        // A separate player, so the stacks placed below stay out of the shared player's inventory.
        var screen = new InventoryScreen(new net.minecraft.client.player.LocalPlayer(world.mc.level, ClientWorld.PROFILE));
        var slots = screen.getMenu().slots;
        slots.get(0).set(new ItemStack(Items.BREAD));
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(new Object2IntArrayMap<>(Map.of(
                Holder.direct(new Enchantment(Component.literal("Mending"), 1)), 1)), true));
        slots.get(1).set(book);
        RarityRegistry.INSTANCE.register(ResourceLocation.fromNamespaceAndPath("apotheosis", "epic"), new LootRarity(TextColor.fromRgb(0xAA00FF)));
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(Apoth.Components.RARITY, RarityRegistry.INSTANCE.holder(ResourceLocation.fromNamespaceAndPath("apotheosis", "epic")));
        sword.set(Apoth.Components.PURITY, Purity.PERFECT);
        slots.get(2).set(sword);
        ItemStack unidentified = new ItemStack(ItemRegistry.SCROLL.get());
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("is_unidentified", true);
        tag.putString("spell_rarity", "epic");
        unidentified.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        slots.get(3).set(unidentified);
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(ModSpells.SUMMON_CAVE_SPIDER.get(), ModSpells.SUMMON_CAVE_SPIDER.get().getMaxLevel(), scroll);
        slots.get(4).set(scroll);

        var g = new GuiGraphics(427, 240);
        screen.render(g, 0, 0, 0);
        // An exact list: only the bread's two numbers and the book's enchantment name draw text,
        // while the sword and both scrolls add only coloured fills.
        assertEquals(List.of("5", "6.0", "Mending"), g.strings.stream().map(GuiGraphics.DrawnString::text).toList());
        // Pips sit in the slot's top-left corner, from 1 to 4; the rarity colour 0xAA00FF
        // registered above comes back with full alpha.
        assertTrue(g.fills.contains(new Fill(1, 1, 4, 4, 0xFFAA00FF)), "rarity pip");
        // Purity takes the other end of the same row, x 12 to 15.
        assertTrue(g.fills.contains(new Fill(12, 1, 15, 4, 0xFFFFD700)), "purity pip");
        assertTrue(g.fills.contains(new Fill(1, 1, 4, 4, 0xFFFF55FF)), "unidentified epic scroll");
        assertTrue(g.fills.contains(new Fill(1, 1, 4, 4, 0xFFFFAA00)), "legendary spell scroll");
    }

    @Test
    void arrowCritPopupShowsTheMultiplierForAboutASecond() throws InterruptedException {
        // Only the first argument is checked here: the multiplier, shown as x1.50.
        PacketDistributor.sendToPlayer(world.serverPlayer, new ArrowCritPayload(1.5F, 12, 4, 0, 64, 0));
        Thread.sleep(300);
        // At 0.3 s the popup is drawn with an alpha byte of 0xFF.
        assertTrue(hudFrame().strings.stream().anyMatch(s -> s.text().equals("x1.50") && s.color() >>> 24 == 0xFF));
        Thread.sleep(800);
        // By 1.1 s it is gone: no string starting with x remains.
        assertTrue(hudFrame().strings.stream().noneMatch(s -> s.text().startsWith("x")));
    }

    @Test
    void statusHudDrawsHealthAbsorptionAndFoodBars() {
        world.player.setHealth(10);
        world.player.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_ABSORPTION).setBaseValue(4);
        world.player.setAbsorptionAmount(4);
        world.player.getFoodData().setFoodLevel(14);
        world.player.getFoodData().setSaturation(5);
        var g = hudFrame();
        // Worked widths on the 110-wide bar from 12 to 122: health 10 of 20 fills 55, absorption 4
        // of 20 is a 22-wide, 1-tall strip on the bar's top edge, and food 14 of 20 fills 77 on
        // the second row.
        assertTrue(g.fills.containsAll(List.of(new Fill(12, 12, 122, 22, 0x88000000), new Fill(12, 12, 67, 22, 0xFFD32F2F),
                new Fill(12, 12, 34, 13, 0xFFFFD700), new Fill(12, 26, 89, 36, 0xFFE65100), new Fill(13, 27, 38, 29, 0xAAFFF176))), g.fills.toString());
        // The expected text is built with String.format in the default locale, so it follows the
        // machine's decimal mark.
        assertEquals(List.of(String.format("%.1f", 14.0), "14"), g.strings.stream().map(GuiGraphics.DrawnString::text).toList());
    }

    @Test
    void portableItemsUseTheVanillaBlockModels() {
        for (String[] pair : new String[][]{{"portable_furnace", "furnace"}, {"portable_stonecutter", "stonecutter"},
                {"portable_anvil", "anvil"}, {"portable_brewing_stand", "brewing_stand"}}) {
            var vanilla = world.host.models.get(new ModelResourceLocation(ResourceLocation.withDefaultNamespace(pair[1]), "inventory"));
            assertNotNull(vanilla);
            // assertSame means each portable item resolves to the very model object of its vanilla
            // block's inventory model.
            assertSame(vanilla, world.host.models.get(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("examplemod", pair[0]), "inventory")));
        }
    }

    @Test
    void damageColourFollowsTheSpellSchool() {
        // The damage type registry is fetched from the root registry by its key and then cast.
        var damageTypes = (net.minecraft.core.Registry<DamageType>) BuiltInRegistries.REGISTRY.get(Registries.DAMAGE_TYPE.location());
        ResourceKey<DamageType> fire = SchoolRegistry.FIRE.get().getDamageType();
        var fireSource = new DamageSource(damageTypes.getHolder(fire).orElseThrow());
        assertEquals(0xF05A28, DamageColorResolver.resolve(fireSource, false));
        // A school's damage type gives the school's colour whichever way the flag is set.
        assertEquals(0xF05A28, DamageColorResolver.resolve(fireSource, true));
        var arrow = new DamageSource(damageTypes.getHolder(DamageTypes.ARROW).orElseThrow());
        assertEquals(0xFFFFFF, DamageColorResolver.resolve(arrow, false));
        // A plain arrow is white unless the flag is set, in which case it turns orange.
        assertEquals(0xFF6600, DamageColorResolver.resolve(arrow, true));
    }
}
