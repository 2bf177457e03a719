/*
 * Registers the serializer for runeword smithing recipes under examplemod:runeword_smithing, built
 * from the recipe's nested Serializer class through its no-argument constructor.
 */
package com.example.examplemod.registry;

import com.example.examplemod.trim.RunewordSmithingRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "examplemod");

    /**
     * Typed as a Supplier so callers fetch the serializer lazily, after registration has run.
     */
    public static final Supplier<RecipeSerializer<RunewordSmithingRecipe>> RUNEWORD_SMITHING_SERIALIZER =
            SERIALIZERS.register("runeword_smithing", RunewordSmithingRecipe.Serializer::new);
}
