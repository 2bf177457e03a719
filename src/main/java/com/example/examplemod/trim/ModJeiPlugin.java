package com.example.examplemod.trim;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI Integration Plugin
 *
 * Registers the Smithing Category and Codex Category,
 * and feeds runeword recipes and codex entries into JEI.
 */
@JeiPlugin
public class ModJeiPlugin implements IModPlugin {

    /**
     * This id must be unique among all JEI plugins.
     */
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("examplemod", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper helper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(
                new RunewordSmithingCategory(helper),
                new RunewordCodexCategory(helper)
        );
    }

    @Override
    @SuppressWarnings("unchecked")
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read from the client level; with no world loaded, neither category receives
        // recipes.
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;

        // Capture recipes directly from the recipe manager
        net.minecraft.world.item.crafting.RecipeManager recipeManager = level.getRecipeManager();
        // The unchecked cast narrows the holder's generic type, which can't be checked at run
        // time; the filter above makes it hold.
        List<RecipeHolder<RunewordSmithingRecipe>> runewordRecipes = recipeManager.getRecipes().stream()
                .filter(holder -> holder.value() instanceof RunewordSmithingRecipe)
                .map(holder -> (RecipeHolder<RunewordSmithingRecipe>) holder)
                .toList();

        registration.addRecipes(RunewordSmithingCategory.TYPE, runewordRecipes);

        // Prepare a list of RunewordDisplayEntry for the Codex JEI category
        List<RunewordDisplayEntry> codexEntries = new java.util.ArrayList<>();
        // Codex entries mirror whatever RUNEWORDS holds at the moment JEI registers recipes.
        for (RunewordDefinition def : RunewordManager.RUNEWORDS.values()) {
            // Find a default base item to display
            ItemStack previewBase = def.validBaseTags().stream().anyMatch(t -> t.contains("chestplates"))
                    ? new ItemStack(net.minecraft.world.item.Items.DIAMOND_CHESTPLATE)
                    : new ItemStack(net.minecraft.world.item.Items.DIAMOND_SWORD);
            codexEntries.add(new RunewordDisplayEntry(def, previewBase));
        }
        registration.addRecipes(RunewordCodexCategory.TYPE, codexEntries);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The smithing table is linked to the smithing category only; the codex category has no
        // catalyst.
        registration.addRecipeCatalyst(
                new ItemStack(net.minecraft.world.item.Items.SMITHING_TABLE),
                RunewordSmithingCategory.TYPE
        );
    }
}
