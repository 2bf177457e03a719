/*
 * Loads the datapack built by the generator into a client host and checks what the pack drives.
 * This covers the runeword registry and its reload, rune smithing recipes that record each trim
 * step and activate a word, and the attribute modifiers and tooltip lines added through the
 * NeoForge event bus. It also covers the JEI categories, recipes and catalysts the host captures.
 * The pack is generated and a ClientLevel is set before the host starts, and every helper works
 * through that level's recipe manager and registry access. smith returns its output ready to be
 * passed back as a base, so calls can be nested to apply steps in order.
 */
package com.example.examplemod.trim;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.registry.ModDataComponents.TrimStep;
import examplehost.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generated pack loaded by the client host: words, rune recipes, stat bonuses, tooltips and JEI. */
class RunewordTest {
    @TempDir
    static Path dir;
    /**
     * Path of the generated pack, passed again when a test reloads it together with another pack.
     */
    static Path pack;
    /**
     * Records the registered JEI plugins, categories, recipes and catalysts, and can reload data
     * packs.
     */
    static ExampleHost host;
    static ClientLevel level;

    @BeforeAll
    static void start() throws Exception {
        // Built once into the shared temp dir through the generator test's helper.
        pack = RunewordDatapackGeneratorTest.generate(dir);
        level = new ClientLevel(Level.OVERWORLD);
        Minecraft.getInstance().level = level; // a world is joined when JEI takes its recipes
        // The generated pack is handed to the host at start, so its words and recipes are loaded
        // before any test runs.
        host = ExampleHost.start(Dist.CLIENT, dir, pack);
    }

    static ResourceLocation id(String id) { return ResourceLocation.parse(id); }

    /** What the smithing table does: find the recipe for the three slots and assemble it (EMPTY when none fits). */
    static ItemStack smith(ItemStack base, String pattern, Item addition) {
        // The template id is the pattern plus _armor_trim_smithing_template, so wayfinder gives
        // minecraft:wayfinder_armor_trim_smithing_template; base is the stack being upgraded.
        var input = new SmithingRecipeInput(new ItemStack(BuiltInRegistries.ITEM.get(id(pattern + "_armor_trim_smithing_template"))), base, new ItemStack(addition));
        // The matching recipe is assembled against the level's registries; with no match the
        // result is ItemStack.EMPTY, which tests use to show that a step is refused.
        return level.getRecipeManager().getRecipeFor(RecipeType.SMITHING, input, level)
                .map(h -> h.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    static ItemStack withWord(Item item, String word) {
        ItemStack stack = new ItemStack(item);
        // Sets the active word directly, skipping smithing, so modifier tests can pair any word
        // with any item.
        stack.set(ModDataComponents.ACTIVE_RUNEWORD.get(), word);
        return stack;
    }

    static List<ItemAttributeModifierEvent.Entry> modifiers(ItemStack stack) {
        // Posting runs every listener on the event, and the list they leave in modifiers is
        // returned.
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(stack)).modifiers;
    }

    static List<Component> tooltip(ItemStack stack) {
        // The list starts with the hover name at index 0, so listeners can replace the title or
        // insert lines after it; a mutable copy is needed because they change it.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        // No player is passed; the context only carries the level's registries.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, null, lines, TooltipFlag.NORMAL, Item.TooltipContext.of(level.registryAccess())));
        return lines;
    }

    static List<MutableComponent> withKey(List<Component> lines, String key) {
        // Each line is cast to MutableComponent, so a line of any other kind would throw; only
        // lines whose translation key equals key are kept.
        return lines.stream().map(MutableComponent.class::cast).filter(c -> key.equals(c.getKey())).toList();
    }

    @Test
    void reloadLoadsEveryWordAndSkipsABrokenFile(@TempDir Path broken) throws Exception {
        // The 78 words match the word files counted in the generator test.
        assertEquals(78, RunewordManager.RUNEWORDS.size());
        RunewordDefinition steel = RunewordManager.RUNEWORDS.get("steel");
        // A step holds a one-based number with the pattern and addition ids; steel's second step
        // is sentry with iron.
        assertEquals(new RunewordDefinition.Step(2, "minecraft:sentry", "minecraft:iron_ingot"), steel.sequence().get(1));
        assertTrue(steel.matchesBaseItem(new ItemStack(Items.DIAMOND_AXE)));

        Files.createDirectories(broken.resolve("data/examplemod/words"));
        Files.writeString(broken.resolve("data/examplemod/words/broken.json"), "{\"id\": \"broken\", \"name_en\": \"Broken\"}");
        // Reloads with a second pack whose word file holds only id and name_en; that file is
        // skipped while all the others still load.
        host.reload(pack, broken);
        assertEquals(78, RunewordManager.RUNEWORDS.size());
        assertFalse(RunewordManager.RUNEWORDS.containsKey("broken"));
    }

    @Test
    void smithingRecordsEachStepAndActivatesTheWord() {
        // The rune recipe is looked up by id in the recipe manager to check that it is the mod's
        // own recipe class.
        RecipeHolder<?> tir = level.getRecipeManager().getRecipes().stream().filter(h -> h.id().equals(id("examplemod:runes/rune_03_tir"))).findFirst().orElseThrow();
        assertInstanceOf(RunewordSmithingRecipe.class, tir.value());

        ItemStack once = smith(new ItemStack(Items.DIAMOND_SWORD), "wayfinder", Items.COPPER_INGOT);
        // The step is stored as the full ids of pattern and addition, while the vanilla trim is
        // set to the matching pattern and material with its tooltip line hidden.
        assertEquals(List.of(new TrimStep("minecraft:wayfinder", "minecraft:copper_ingot")), once.get(ModDataComponents.TRIM_HISTORY.get()));
        ArmorTrim trim = once.get(DataComponents.TRIM);
        assertTrue(trim.pattern().is(id("wayfinder")) && trim.material().is(id("copper")));
        assertFalse(trim.showInTooltip());
        // One step completes no word yet.
        assertNull(once.get(ModDataComponents.ACTIVE_RUNEWORD.get()));

        // The previous output is passed back as the base, so steps build on the recorded history:
        // wayfinder then sentry completes steel.
        ItemStack steel = smith(once, "sentry", Items.IRON_INGOT);
        assertEquals(2, steel.get(ModDataComponents.TRIM_HISTORY.get()).size());
        assertTrue(steel.get(DataComponents.TRIM).pattern().is(id("sentry")));
        assertEquals("steel", steel.get(ModDataComponents.ACTIVE_RUNEWORD.get()));
        assertTrue(smith(steel, "wayfinder", Items.COPPER_INGOT).isEmpty()); // a finished word takes no more steps
    }

    @Test
    void theBaseDecidesWhichWordASequenceActivates() {
        // hysteria (chestplates) and mania (melee) share flow+amethyst, spire+emerald, raiser+iron
        for (Item base : new Item[]{Items.DIAMOND_CHESTPLATE, Items.IRON_AXE}) {
            ItemStack stack = new ItemStack(base);
            stack = smith(smith(smith(stack, "flow", Items.AMETHYST_SHARD), "spire", Items.EMERALD), "raiser", Items.IRON_INGOT);
            assertEquals(base == Items.IRON_AXE ? "mania" : "hysteria", stack.get(ModDataComponents.ACTIVE_RUNEWORD.get()));
        }
        // steel's sequence on a chestplate: no word allows that base
        ItemStack plate = smith(smith(new ItemStack(Items.DIAMOND_CHESTPLATE), "wayfinder", Items.COPPER_INGOT), "sentry", Items.IRON_INGOT);
        assertEquals(2, plate.get(ModDataComponents.TRIM_HISTORY.get()).size());
        assertNull(plate.get(ModDataComponents.ACTIVE_RUNEWORD.get()));
        // outside #examplemod:base/all no rune recipe fits
        assertTrue(smith(new ItemStack(Items.STICK), "wayfinder", Items.COPPER_INGOT).isEmpty());
    }

    @Test
    void activeRunewordAddsItsModifiersSkippingUnknownAttributes() {
        // steel: attack speed, attack damage, apothic_attributes:armor_pierce (not registered here)
        var added = modifiers(withWord(Items.DIAMOND_SWORD, "steel"));
        // The unregistered attribute is dropped, leaving two of steel's three entries.
        assertEquals(2, added.size());
        assertSame(Attributes.ATTACK_SPEED.value(), added.get(0).attribute().value());
        // Modifier ids take the form runeword_<word>_<slot>_<index>, where the index is the
        // entry's place in the word's list, so attack damage is index 1.
        assertEquals(new AttributeModifier(id("examplemod:runeword_steel_mainhand_0"), 0.25, Operation.ADD_MULTIPLIED_BASE), added.get(0).modifier());
        assertSame(Attributes.ATTACK_DAMAGE.value(), added.get(1).attribute().value());
        assertEquals(new AttributeModifier(id("examplemod:runeword_steel_mainhand_1"), 2.0, Operation.ADD_VALUE), added.get(1).modifier());
        assertEquals(EquipmentSlotGroup.MAINHAND, added.get(0).slot());
    }

    @Test
    void modifierSlotFollowsTheArmorPieceAndNeedsAKnownWord() {
        // Stealth is tried on a chestplate, a helmet and a sword: the slot group comes from the
        // item, and each armour piece gets the same entries.
        var chest = modifiers(withWord(Items.DIAMOND_CHESTPLATE, "stealth"));
        assertFalse(chest.isEmpty());
        assertTrue(chest.stream().allMatch(e -> e.slot() == EquipmentSlotGroup.CHEST));
        assertEquals(id("examplemod:runeword_stealth_chest_0"), chest.get(0).modifier().id());
        // A helmet ArmorItem built here gets HEAD, with as many entries as the chestplate.
        var head = modifiers(withWord(new ArmorItem(ArmorItem.Type.HELMET, new Item.Properties()), "stealth"));
        assertTrue(head.stream().allMatch(e -> e.slot() == EquipmentSlotGroup.HEAD) && head.size() == chest.size());
        assertTrue(modifiers(withWord(Items.DIAMOND_SWORD, "stealth")).stream().allMatch(e -> e.slot() == EquipmentSlotGroup.MAINHAND));
        // A stack with no active word, or with a word not in the registry, gets no modifiers.
        assertTrue(modifiers(new ItemStack(Items.DIAMOND_SWORD)).isEmpty());
        assertTrue(modifiers(withWord(Items.DIAMOND_SWORD, "no_such_word")).isEmpty());
    }

    @Test
    void tooltipShowsTheWordTitleOrListsTheSteps() {
        ItemStack once = smith(new ItemStack(Items.DIAMOND_SWORD), "wayfinder", Items.COPPER_INGOT);
        List<Component> lines = tooltip(once);
        // Right after the hover name comes the trims header, which includes the applied material's
        // translation key.
        MutableComponent trims = (MutableComponent) lines.get(1);
        assertEquals("tooltip.examplemod.trims_header", trims.getKey());
        assertTrue(trims.getString().contains("trim_material.minecraft.copper"));
        List<MutableComponent> steps = withKey(lines, "tooltip.examplemod.history_step");
        assertEquals(1, steps.size());
        // A step's arguments are its one-based number and the paths of the pattern and addition,
        // without their namespace.
        assertArrayEquals(new Object[]{1, "wayfinder", "copper_ingot"}, steps.get(0).getArgs());

        ItemStack steel = smith(once, "sentry", Items.IRON_INGOT);
        lines = tooltip(steel);
        // Once a word is active, the name at index 0 is replaced by a title built from the word's
        // name key and the original hover name, and the per-step lines are left out.
        MutableComponent title = (MutableComponent) lines.get(0);
        assertEquals("runeword.examplemod.title_format", title.getKey());
        assertEquals("runeword.examplemod.steel", ((MutableComponent) title.getArgs()[0]).getKey());
        assertEquals(steel.getHoverName(), title.getArgs()[1]);
        assertEquals("tooltip.examplemod.trims_header", ((MutableComponent) lines.get(1)).getKey());
        assertTrue(withKey(lines, "tooltip.examplemod.history_step").isEmpty());
    }

    @Test
    void jeiGetsBothCategoriesTheRuneRecipesAndACodexEntryPerWord() {
        // The host collects what the JEI plugin registers; categories are compared in registration
        // order.
        assertTrue(host.jeiPlugins.stream().anyMatch(ModJeiPlugin.class::isInstance));
        assertEquals(List.of(RunewordSmithingCategory.TYPE, RunewordCodexCategory.TYPE),
                host.jeiCategories.categories.stream().map(IRecipeCategory::getRecipeType).toList());
        // the 14 runes whose template and addition are vanilla items (the others name other mods' items)
        List<Object> smithing = host.jeiRecipes.recipes.get(RunewordSmithingCategory.TYPE);
        assertEquals(14, smithing.size());
        assertTrue(smithing.stream().allMatch(h -> ((RecipeHolder<?>) h).value() instanceof RunewordSmithingRecipe));
        List<Object> codex = host.jeiRecipes.recipes.get(RunewordCodexCategory.TYPE);
        // One codex entry per loaded word, 78 in all.
        assertEquals(78, codex.size());
        RunewordDisplayEntry stealth = codex.stream().map(RunewordDisplayEntry.class::cast).filter(e -> e.definition().id().equals("stealth")).findFirst().orElseThrow();
        // A codex entry's preview output is a sample base item; stealth is previewed on a diamond
        // chestplate.
        assertTrue(stealth.previewOutput().is(Items.DIAMOND_CHESTPLATE));
        // The smithing table is the first catalyst registered for the rune smithing category.
        assertTrue(host.jeiCatalysts.catalysts.get(RunewordSmithingCategory.TYPE).get(0).is(Items.SMITHING_TABLE));
    }
}
