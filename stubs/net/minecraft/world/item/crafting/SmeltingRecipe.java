// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A furnace recipe: one ingredient cooked into a result over cookingTime ticks. */
public class SmeltingRecipe implements Recipe<SingleRecipeInput> {
    final Ingredient ingredient;
    final ItemStack result;
    final float experience;
    final int cookingTime;

    public SmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }


    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }

    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }

    /** JSON keys as vanilla: ingredient, result, experience (default 0), cookingtime (default 200). */
    public static class Serializer implements RecipeSerializer<SmeltingRecipe> {
        /**
         * Vanilla's smelting codec also decodes group and category; this one reads neither, so
         * both keys are passed over and lost.
         */
        private static final MapCodec<SmeltingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC.fieldOf("ingredient").forGetter(r -> r.ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.FLOAT.optionalFieldOf("experience", 0f).forGetter(r -> r.experience),
                Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(r -> r.cookingTime)
        ).apply(i, SmeltingRecipe::new));
        private static final StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, r -> r.ingredient,
                ItemStack.OPTIONAL_STREAM_CODEC, r -> r.result,
                ByteBufCodecs.FLOAT, r -> r.experience,
                ByteBufCodecs.VAR_INT, r -> r.cookingTime,
                SmeltingRecipe::new);

        @Override public MapCodec<SmeltingRecipe> codec() { return CODEC; }

        @Override public StreamCodec<RegistryFriendlyByteBuf, SmeltingRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
