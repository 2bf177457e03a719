/*
 * Runs the vanilla-tweak mixin handlers without weaving, with the host started once on the client
 * dist in a JUnit temp directory. Handlers are invoked by name through the Mixins helpers on a
 * fresh mixin object, and @Shadow fields are set and read back by reflection. The tests cover the
 * durability rule for gear, free-slot choice and stack merging for chest loot, and halving of
 * random-spread structure spacing. They also cover the structure biome override through
 * CustomStructureBiomes and the slot-highlight drawing recorded by GuiGraphics. Each test builds
 * its own objects, so only the started host is shared.
 */
package com.example.examplemod.mixin;

import static com.example.examplemod.mixin.Mixins.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.content.CustomStructureBiomes;
import com.example.examplemod.mixin.villna.*;
import examplehost.ExampleHost;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 10 and 11: the vanilla tweaks whose handlers run unwoven, and the slot highlight. */
class VanillaMixinsTest {
    @TempDir static Path gameDir;

    /**
     * Runs once, before any item, level or mixin object in the tests is built.
     */
    @BeforeAll
    static void start() { ExampleHost.start(Dist.CLIENT, gameDir); }

    /** The durability rule for a stack (the handlers themselves cast this to ItemStack, so only the rule runs unwoven). */
    static boolean unbreakable(ItemStack stack) throws Throwable {
        // The anonymous subclass makes the mixin object answer getMaxDamage as the stack under
        // test would, standing in for the target's method.
        ItemStackDurabilityMixin self = new ItemStackDurabilityMixin() {
            @Override public int getMaxDamage() { return stack.getMaxDamage(); }
        };
        // The private rule is found by name and its boxed result unboxed.
        return (boolean) call(ItemStackDurabilityMixin.class, self, "villna_new_mod$shouldBeInfinite", stack);
    }

    @Test
    void armorToolsAndSwordsWithDurabilityDoNotWearOut() throws Throwable {
        // A vanilla sword with durability counts as gear that should not wear out.
        assertTrue(unbreakable(new ItemStack(Items.DIAMOND_SWORD)));
        assertTrue(unbreakable(new ItemStack(new DiggerItem(new Item.Properties().durability(250)))));
        assertTrue(unbreakable(new ItemStack(new ArmorItem(ArmorItem.Type.HELMET, new Item.Properties().durability(165)))));
        assertFalse(unbreakable(new ItemStack(new SwordItem(new Item.Properties())))); // no durability
        assertFalse(unbreakable(new ItemStack(new Item(new Item.Properties().durability(64))))); // not gear
        assertFalse(unbreakable(ItemStack.EMPTY));
    }

    @Test
    void chestLootFillsSlotsInOrderAndMergesEqualStacks() {
        // Slots 1 and 3 are taken, so the free slots are 0, 2 and 4, returned in ascending order
        // even with a random source.
        SimpleContainer chest = new SimpleContainer(5);
        chest.setItem(1, new ItemStack(Items.STICK));
        chest.setItem(3, new ItemStack(Items.STICK));
        LootTableMixin table = new LootTableMixin();
        assertEquals(List.of(0, 2, 4), table.getAvailableSlots(chest, RandomSource.create(7)));

        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(new ItemStack(Items.IRON_INGOT, 40), new ItemStack(Items.GOLD_INGOT, 5),
                new ItemStack(Items.IRON_INGOT, 40), new ItemStack(Items.IRON_INGOT, 10)));
        // Equal stacks merge up to the 64 limit. The two 40-iron stacks give 64 with 16 left over,
        // which joins the 10 to make 26. Gold stays at 5, so three stacks remain for the 3 slots.
        table.shuffleAndSplitItems(loot, 3, RandomSource.create(7));
        assertEquals(List.of(64, 5, 26), loot.stream().map(ItemStack::getCount).toList());
    }

    int[] placement(int spacing, int separation) throws Throwable {
        RandomSpreadPlacementMixin placement = new RandomSpreadPlacementMixin();
        set(RandomSpreadPlacementMixin.class, placement, "spacing", spacing);
        set(RandomSpreadPlacementMixin.class, placement, "separation", separation);
        call(RandomSpreadPlacementMixin.class, placement, "examplemod$denserPlacement", ci());
        return new int[]{(int) get(RandomSpreadPlacementMixin.class, placement, "spacing"), (int) get(RandomSpreadPlacementMixin.class, placement, "separation")};
    }

    @Test
    void structureSpacingAndSeparationAreHalved() throws Throwable {
        // 32 and 8 are halved to 16 and 4.
        assertArrayEquals(new int[]{16, 4}, placement(32, 8));
        // Halving gives 1 and 1. Spacing is raised to 2 and separation kept below it, so the
        // result is 2 and 1.
        assertArrayEquals(new int[]{2, 1}, placement(3, 2)); // spacing at least 2, separation below it
        // Spacing 2 halves to 1 and is raised back to 2, and separation 0 stays 0.
        assertArrayEquals(new int[]{2, 0}, placement(2, 0));
    }

    @Test
    void structureBiomesCanBeOverridden() throws Throwable {
        // The mixin object itself implements CustomStructureBiomes, so the casts below work
        // without weaving.
        StructureMixin structure = new StructureMixin();
        CallbackInfoReturnable<HolderSet<Biome>> biomes = cir();
        call(StructureMixin.class, structure, "examplemod$overrideBiomes", biomes);
        assertNull(biomes.getReturnValue()); // the structure's own set
        HolderSet<Biome> plains = HolderSet.direct(Holder.direct(new Biome()));
        ((CustomStructureBiomes) structure).examplemod$setCustomBiomes(plains);
        call(StructureMixin.class, structure, "examplemod$overrideBiomes", biomes);
        // Once a custom set is stored, the handler sets it as the return value, and assertSame
        // checks that it is the very instance stored.
        assertSame(plains, biomes.getReturnValue());
        ((CustomStructureBiomes) structure).examplemod$setCustomBiomes(null);
        // A new callback, because the old one still holds plains. With the custom set cleared to
        // null, the handler sets nothing.
        biomes = cir();
        call(StructureMixin.class, structure, "examplemod$overrideBiomes", biomes);
        assertNull(biomes.getReturnValue());
    }

    @Test
    void slotHighlightIsTwoWhiteHalfPixelLines() {
        // This GuiGraphics records each fill in its fills list, which the test compares.
        GuiGraphics graphics = new GuiGraphics(320, 240);
        // At half scale, coordinates are doubled, so slot (10, 20) starts at (20, 40). Each
        // 16-pixel edge spans 32 units: the top line runs x 20 to 52 and the left line y 41 to 71,
        // each one unit thick. The semi-transparent red asked for is ignored.
        ModernContainerScreenMixin.renderSlotHighlight(graphics, 10, 20, 0, 0x80FF0000);
        // drawn at half scale: top edge then left edge of the 16x16 slot, in white whatever the colour asked
        assertEquals(List.of(new GuiGraphics.Fill(20, 40, 52, 41, 0xFFFFFFFF), new GuiGraphics.Fill(20, 41, 21, 71, 0xFFFFFFFF)), graphics.fills);
        // The pose stack ends at the identity matrix, so later drawing is not left at half scale.
        assertEquals(new Matrix4f(), graphics.pose().last().pose()); // the scale is undone
    }
}
