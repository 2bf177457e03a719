/*
 * Defines a smithing recipe that puts a vanilla armor trim on the base item and adds a (pattern,
 * addition item) step to the item's trim history component. It then sets an active runeword id
 * when the whole history matches a runeword definition for that base. The assembled result copies
 * the base stack, so the existing history carries over and grows by one step each time the item is
 * smithed. Once a runeword id is set, matches rejects the item, so its history stops growing. The
 * nested Serializer reads the three ingredients from JSON fields and writes them to the network in
 * the fixed order template, base, addition.
 */
package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.registry.ModRecipes;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.armortrim.TrimPatterns;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Runeword smithing recipe.
 */
public class RunewordSmithingRecipe implements SmithingRecipe {

    /**
     * The slot ingredients tested by matches and the isXIngredient helpers; the serializer's codec
     * getters and toNetwork read them directly.
     */
    final Ingredient template;
    final Ingredient base;
    final Ingredient addition;

    public RunewordSmithingRecipe(Ingredient template, Ingredient base, Ingredient addition) {
        this.template = template;
        this.base = base;
        this.addition = addition;
    }

    // ─── Recipe match & assemble ─────────────────────────────────────────────

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        ItemStack baseStack = input.base();
        // An empty base slot never matches, whatever the ingredients accept.
        if (baseStack.isEmpty()) return false;

        // Prevent smithing on items that already carry an active runeword
        if (baseStack.has(ModDataComponents.ACTIVE_RUNEWORD.get())) {
            return false;
        }

        // All three slots must pass their own ingredient; template and addition are not checked
        // for emptiness here, so their ingredient test alone decides.
        return this.template.test(input.template())
                && this.base.test(baseStack)
                && this.addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        ItemStack baseStack = input.base();
        // Returning EMPTY here means no output is offered when the base is empty or not accepted
        // by this recipe.
        if (baseStack.isEmpty() || !this.base.test(baseStack)) return ItemStack.EMPTY;

        ItemStack templateStack = input.template();
        ItemStack additionStack = input.addition();

        // 1. Apply vanilla trim
        ItemStack result = baseStack.copyWithCount(1);
        // Both lookups are independent; the TRIM component is set only when both resolve,
        // otherwise the copied base keeps whatever trim it already had. withTooltip(false) hides
        // the vanilla trim lines, leaving trim display to the tooltip handlers in this package.
        Optional<Holder.Reference<TrimMaterial>> trimMaterial = TrimMaterials.getFromIngredient(registries, additionStack);
        Optional<Holder.Reference<TrimPattern>> trimPattern = TrimPatterns.getFromTemplate(registries, templateStack);
        if (trimMaterial.isPresent() && trimPattern.isPresent()) {
            ArmorTrim trim = new ArmorTrim(trimMaterial.get(), trimPattern.get()).withTooltip(false);
            result.set(DataComponents.TRIM, trim);
        }

        // 2. Record trim history
        String patternId;
        // The pattern registry key is stored when the template resolves; otherwise it is derived
        // from the template item id by stripping suffixes, e.g.
        // "minecraft:coast_armor_trim_smithing_template" becomes "minecraft:coast".
        if (trimPattern.isPresent()) {
            patternId = trimPattern.get().key().location().toString();
        } else {
            String rawId = BuiltInRegistries.ITEM.getKey(templateStack.getItem()).toString();
            patternId = rawId.replace("_armor_trim_smithing_template", "")
                    .replace("_smithing_template", "");
        }
        // The material is recorded as the addition's item id (e.g. "minecraft:iron_ingot"), not as
        // a trim material key, and runeword steps are compared against this string.
        String additionId = BuiltInRegistries.ITEM.getKey(additionStack.getItem()).toString();

        // The stored list may be the immutable List.of() default, so the steps are copied into a
        // new ArrayList before appending, and the new list replaces the component.
        List<ModDataComponents.TrimStep> history = result.getOrDefault(ModDataComponents.TRIM_HISTORY.get(), List.of());
        List<ModDataComponents.TrimStep> newHistory = new ArrayList<>(history);
        newHistory.add(new ModDataComponents.TrimStep(patternId, additionId));
        result.set(ModDataComponents.TRIM_HISTORY.get(), newHistory);

        // 3. Check if a runeword sequence matches
        checkAndActivateRuneword(result, newHistory);

        return result;
    }

    /**
     * A definition matches only when the base passes matchesBaseItem and the history has the same
     * length with equal pattern and material strings at every index. Example: history
     * [(minecraft:coast, minecraft:iron_ingot)] matches only a one-step definition with exactly
     * those strings. The first match in the map's iteration order wins. When nothing matches, the
     * stack is left without ACTIVE_RUNEWORD.
     */
    private static void checkAndActivateRuneword(ItemStack stack, List<ModDataComponents.TrimStep> history) {
        for (RunewordDefinition def : RunewordManager.RUNEWORDS.values()) {
            // Requiring equal length keeps history.get(i) in range and means a history that is
            // only a prefix of a sequence never activates it.
            if (history.size() != def.sequence().size()) {
                continue;
            }
            if (!def.matchesBaseItem(stack)) {
                continue;
            }

            boolean match = true;
            for (int i = 0; i < def.sequence().size(); i++) {
                RunewordDefinition.Step expected = def.sequence().get(i);
                ModDataComponents.TrimStep actual = history.get(i);
                if (!expected.pattern().equals(actual.pattern()) || !expected.material().equals(actual.material())) {
                    match = false;
                    break;
                }
            }

            if (match) {
                stack.set(ModDataComponents.ACTIVE_RUNEWORD.get(), def.id());
                return;
            }
        }
    }

    // ─── Metadata ────────────────────────────────────────────────────────────

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Used only as the displayed result: a copy of the base ingredient's first item, or an
        // iron sword when the ingredient lists no items.
        ItemStack[] items = this.base.getItems();
        return items.length > 0 ? items[0].copy() : new ItemStack(Items.IRON_SWORD);
    }

    /**
     * Tests whether the stack fits the template slot.
     */
    public boolean isTemplateIngredient(ItemStack stack) {
        return this.template.test(stack);
    }

    /**
     * Tests whether the stack fits the base slot.
     */
    public boolean isBaseIngredient(ItemStack stack) {
        return this.base.test(stack);
    }

    /**
     * Tests whether the stack fits the addition slot.
     */
    public boolean isAdditionIngredient(ItemStack stack) {
        return this.addition.test(stack);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.RUNEWORD_SMITHING_SERIALIZER.get();
    }

    /**
     * Returns whether this recipe is incomplete (any ingredient has no items).
     */
    @Override
    public boolean isIncomplete() {
        // True when any of the three ingredients lists no items, e.g. a tag with no entries.
        return this.template.hasNoItems() || this.base.hasNoItems() || this.addition.hasNoItems();
    }

    /** Returns the template ingredient. */
    public Ingredient getTemplate() {
        return this.template;
    }

    /** Returns the base ingredient. */
    public Ingredient getBase() {
        return this.base;
    }

    /** Returns the addition ingredient. */
    public Ingredient getAddition() {
        return this.addition;
    }

    // ─── Serializer ──────────────────────────────────────────────────────────

    /**
     * Serializer for runeword smithing recipes.
     */
    public static class Serializer implements RecipeSerializer<RunewordSmithingRecipe> {

        /**
         * All three fields are required through fieldOf, so recipe JSON missing "template", "base"
         * or "addition" fails to decode.
         */
        private static final MapCodec<RunewordSmithingRecipe> CODEC = RecordCodecBuilder.mapCodec(
                inst -> inst.group(
                        Ingredient.CODEC.fieldOf("template").forGetter(r -> r.template),
                        Ingredient.CODEC.fieldOf("base").forGetter(r -> r.base),
                        Ingredient.CODEC.fieldOf("addition").forGetter(r -> r.addition)
                ).apply(inst, RunewordSmithingRecipe::new)
        );

        /**
         * Delegates to toNetwork and fromNetwork, which must read and write the ingredients in the
         * same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RunewordSmithingRecipe> STREAM_CODEC = StreamCodec.of(
                (buffer, recipe) -> toNetwork(buffer, recipe),
                buffer -> fromNetwork(buffer)
        );

        @Override
        public MapCodec<RunewordSmithingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, RunewordSmithingRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        /**
         * Decodes in the same template, base, addition order that toNetwork encodes; changing one
         * side without the other misreads the buffer.
         */
        private static RunewordSmithingRecipe fromNetwork(RegistryFriendlyByteBuf buffer) {
            Ingredient template = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient base = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient addition = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            return new RunewordSmithingRecipe(template, base, addition);
        }

        private static void toNetwork(RegistryFriendlyByteBuf buffer, RunewordSmithingRecipe recipe) {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.template);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.base);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.addition);
        }
    }
}
