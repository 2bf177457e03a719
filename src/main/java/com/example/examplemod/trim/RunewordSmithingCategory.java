/*
 * Provides a JEI category for RunewordSmithingRecipe holders, drawn on a strip cropped from the
 * vanilla smithing texture. setRecipe places template, base and addition inputs at x 1, 19 and 37
 * and the output at x 98. It also gives the output preview a one-entry trim history built from the
 * first template and first addition, so the sample shows as trimmed. ModJeiPlugin registers
 * recipes under TYPE and a smithing table as its catalyst.
 */
package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * 锻造台 ➕ 预设纹饰 ➕ 基础装备 → 产物
 *
 * Renders the smithing table GUI texture with
 * Template / Base / Addition slots and an Output slot.
 */
public class RunewordSmithingCategory implements IRecipeCategory<RecipeHolder<RunewordSmithingRecipe>> {

    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            "examplemod", "runeword_smithing");
    /**
     * RecipeHolder.class is a raw Class, so it goes through Class<?> before it can be cast to the
     * parameterized class; the unchecked cast is sound because generics are erased at run time
     * anyway.
     */
    @SuppressWarnings("unchecked")
    public static final RecipeType<RecipeHolder<RunewordSmithingRecipe>> TYPE = RecipeType.create(
            "examplemod", "runeword_smithing",
            (Class<RecipeHolder<RunewordSmithingRecipe>>) (Class<?>) RecipeHolder.class);

    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/gui/container/smithing.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final Component localizedName;

    public RunewordSmithingCategory(IGuiHelper helper) {
        // Crop the input/output strip of the smithing GUI
        this.background = helper.createDrawable(TEXTURE, 7, 46, 120, 20);
        this.icon = helper.createDrawableIngredient(
                mezz.jei.api.constants.VanillaTypes.ITEM_STACK, new ItemStack(Items.SMITHING_TABLE));
        // The title comes from the language files under this key, unlike the codex category's
        // literal title.
        this.localizedName = Component.translatable("jei.examplemod.category.runeword_smithing");
    }

    @Override
    public RecipeType<RecipeHolder<RunewordSmithingRecipe>> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return localizedName;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    /**
     * Sets 3 input slots + 1 output slot, matching the smithing table layout.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<RunewordSmithingRecipe> holder, IFocusGroup focuses) {
        RunewordSmithingRecipe recipe = holder.value();

        // Template / Base / Addition input slots (matching the smithing table visual)
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1)
                .addIngredients(recipe.getTemplate());
        // Slots sit 18 pixels apart, the usual slot pitch, so the three inputs line up on the
        // cropped strip.
        builder.addSlot(RecipeIngredientRole.INPUT, 19, 1)
                .addIngredients(recipe.getBase());
        builder.addSlot(RecipeIngredientRole.INPUT, 37, 1)
                .addIngredients(recipe.getAddition());

        // Output slot - show a sample crafted result
        ItemStack sampleOutput = recipe.getResultItem(null).copy();
        
        // Attach a one-step trim history so the preview shows as trimmed
        ItemStack[] templates = recipe.getTemplate().getItems();
        // An ingredient that matches nothing yields an empty array, and the check below then skips
        // the trim history.
        ItemStack[] additions = recipe.getAddition().getItems();
        // Only the first stack of each ingredient is used, so an ingredient that accepts several
        // items still previews just one template and material pair.
        if (templates.length > 0 && additions.length > 0) {
            // The pattern id as smithing records it, e.g. "minecraft:coast" for the coast template.
            String tmplId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(templates[0].getItem()).toString()
                    .replace("_armor_trim_smithing_template", "").replace("_smithing_template", "");
            // The material is recorded as the full item id, for example "minecraft:iron_ingot",
            // with no suffix stripped, unlike the pattern id above.
            String matId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(additions[0].getItem()).toString();
            // The history holds exactly one step, which stands for the single smithing operation
            // this recipe performs.
            sampleOutput.set(com.example.examplemod.registry.ModDataComponents.TRIM_HISTORY.get(),
                    java.util.List.of(new ModDataComponents.TrimStep(tmplId, matId)));
        }

        // x 98 puts the output to the right of the three inputs, leaving a gap between them.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 98, 1)
                .addItemStack(sampleOutput);
    }

    /**
     * Nothing extra is drawn; everything visible comes from the cropped background and the four
     * slots.
     */
    @Override
    public void draw(RecipeHolder<RunewordSmithingRecipe> holder, IRecipeSlotsView slotsView,
                     GuiGraphics guiGraphics, double mouseX, double mouseY) {
    }
}
