/*
 * Exercises the mod's tooltip pipeline by posting the gather event for a stack and splitting the
 * result into text lines and image components. Setup writes a resource pack with one valid and one
 * broken tooltip rule before the client world starts, so the rules load with the mod. Tests cover
 * the built-in providers, the shift gate on enchantments, and how rule lines and registered
 * contributors are ordered, deduplicated, capped and switched off by config. Translation keys show
 * as raw keys, so expected names read like item.minecraft.diamond.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.Config;
import com.example.examplemod.client.tooltip.TooltipCategory;
import com.example.examplemod.client.tooltip.TooltipContribution;
import com.example.examplemod.client.tooltip.TooltipContext;
import com.example.examplemod.client.tooltip.TooltipContributors;
import com.example.examplemod.client.tooltip.VisualComponents;
import com.mojang.datafixers.util.Either;
import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class EnhancedTooltipTest {
    @TempDir
    static Path dir;
    static ClientWorld world;

    @BeforeAll
    static void start() throws Exception {
        // Rules are read from assets/examplemod/tooltips inside the pack passed to the world
        // below.
        Path rules = Files.createDirectories(dir.resolve("pack/assets/examplemod/tooltips"));
        // A number in lines still becomes a line, shown as 42.
        Files.writeString(rules.resolve("diamond.json"), "{\"item\": \"minecraft:diamond\", \"lines\": [\"Shiny\", 42]}");
        // The item id here is not a string; the diamond test shows that the valid rule still loads
        // beside it.
        Files.writeString(rules.resolve("broken.json"), "{\"item\": 5, \"lines\": [\"never\"]}");
        world = new ClientWorld(dir, dir.resolve("pack"));
    }

    @AfterEach
    void defaults() {
        // Every config value is set to null and held keys are dropped, so each test starts
        // unshifted on the same settings.
        Config.SPEC.values.forEach(v -> v.set(null));
        world.mc.keyboardHandler.heldKeys.clear();
    }

    /** What the player sees when hovering the stack: the vanilla name line, then the mod's lines and images. */
    static List<Either<FormattedText, TooltipComponent>> hover(ItemStack stack) {
        // A mutable list seeded with the name line, as a vanilla tooltip begins; the handlers add
        // their elements to it.
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>(List.of(Either.left(stack.getHoverName())));
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements, -1));
        return elements;
    }

    static List<String> lines(List<Either<FormattedText, TooltipComponent>> elements) {
        List<String> out = new ArrayList<>();
        elements.forEach(e -> e.ifLeft(t -> out.add(t.getString())));
        return out;
    }

    static List<TooltipComponent> visuals(List<Either<FormattedText, TooltipComponent>> elements) {
        List<TooltipComponent> out = new ArrayList<>();
        elements.forEach(e -> e.ifRight(out::add));
        return out;
    }

    @Test
    void builtinProvidersDescribeEachKindOfItem() {
        var bread = visuals(hover(new ItemStack(Items.BREAD)));
        // Bread gets exactly one image, its food component, compared by value.
        assertEquals(List.of(new VisualComponents.FoodComponent(Items.BREAD.components().get(DataComponents.FOOD))), bread);

        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        pick.setDamageValue(561);
        var tool = hover(pick);
        // 561 damage out of 1561 leaves 1000, which is the bar's first value.
        assertEquals(List.of(new VisualComponents.DurabilityBar(1000, 1561)), visuals(tool));
        // Index 1 is the first line after the name.
        assertEquals("⛏ 挖掘倍率: 1.0x", lines(tool).get(1));

        // Registers a swiftness potion lasting 3600 ticks, so the effect list has a known
        // duration.
        var swiftness = Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace("swiftness"),
                new Potion("swiftness", new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 3600)));
        var potion = (VisualComponents.PotionEffects) visuals(hover(PotionContents.createItemStack(Items.POTION, swiftness))).get(0);
        assertEquals(3600, potion.effects().get(0).getDuration());

        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CONTAINER, new ItemContainerContents(List.of(new ItemStack(Items.COAL, 5), ItemStack.EMPTY, new ItemStack(Items.STICK))));
        var grid = (VisualComponents.ContainerGrid) visuals(hover(box)).get(0);
        // The empty middle stack is left out, and counts show through ItemStack.toString.
        assertEquals(List.of("5 minecraft:coal", "1 minecraft:stick"), grid.items().stream().map(ItemStack::toString).toList());

        // every image the providers made has its client factory, which draws it
        var g = new GuiGraphics(427, 240);
        // Looks up the client factory by the image's class and draws it; bread's image writes +5.
        ClientTooltipComponent.FACTORIES.get(bread.get(0).getClass()).apply(bread.get(0)).renderImage(world.mc.font, 0, 0, g);
        assertTrue(g.strings.stream().anyMatch(s -> s.text().equals("+5")), g.strings.toString());
        // An exact count: adding or removing a factory breaks this line.
        assertEquals(14, ClientTooltipComponent.FACTORIES.size());
    }

    @Test
    void enchantmentLinesNeedShift() {
        // A registry local to this test holds the enchantment.
        var enchantments = new MappedRegistry<Enchantment>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("enchantment")));
        var sharpness = Registry.registerForHolder(enchantments, ResourceLocation.withDefaultNamespace("sharpness"), new Enchantment(Component.literal("Sharpness"), 5));
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(new Object2IntArrayMap<>(Map.of(sharpness, 3)), true));
        // Without shift, only the name line shows.
        assertEquals(1, lines(hover(sword)).size());

        world.mc.keyboardHandler.heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Holding shift adds the enchantment line, with its level still a raw translation key.
        assertEquals("✦ Sharpness enchantment.level.3", lines(hover(sword)).get(1));
    }

    @Test
    void resourcePackRulesAndContributorsAddLinesSortedDedupedAndCapped() {
        // The rule's lines follow the name, in file order.
        assertEquals(List.of("item.minecraft.diamond", "Shiny", "42"), lines(hover(new ItemStack(Items.DIAMOND))));

        // Two contributions share the key id in different categories; the DEBUG one is expected to
        // vanish.
        Function<TooltipContext, Collection<TooltipContribution>> contributor = ctx -> List.of(
                TooltipContribution.text(TooltipCategory.IDENTITY, 0, "id", Component.literal("first")),
                TooltipContribution.text(TooltipCategory.DEBUG, 0, "id", Component.literal("same key, dropped")),
                TooltipContribution.text(TooltipCategory.DEBUG, 0, "dbg", Component.literal("last")));
        TooltipContributors.register(contributor);
        // IDENTITY lines come before the rule lines and DEBUG lines after them; of the two id
        // entries, only the first survives.
        assertEquals(List.of("item.minecraft.diamond", "first", "Shiny", "42", "last"), lines(hover(new ItemStack(Items.DIAMOND))));

        Config.MAX_LINES.set(2);
        // Capped at two lines after the name: first and Shiny stay, while 42 and last are cut.
        assertEquals(List.of("item.minecraft.diamond", "first", "Shiny"), lines(hover(new ItemStack(Items.DIAMOND))));
        Config.SHOW_CUSTOM_RULES.set(false);
        // With rule lines off, the cap of two still holds, now filled by the contributor's lines.
        assertEquals(List.of("item.minecraft.diamond", "first", "last"), lines(hover(new ItemStack(Items.DIAMOND))));
        Config.ENABLED.set(false);
        // When disabled, only the name line placed by hover remains.
        assertEquals(List.of("item.minecraft.diamond"), lines(hover(new ItemStack(Items.DIAMOND))));
        TooltipContributors.unregister(contributor);
    }
}
