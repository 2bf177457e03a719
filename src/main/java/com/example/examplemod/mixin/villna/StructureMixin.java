/*
 * Lets other code attach a replacement biome set to a Structure through the CustomStructureBiomes
 * interface; once one is set, biomes() returns it instead of the structure's own set.
 */
package com.example.examplemod.mixin.villna;

import com.example.examplemod.content.CustomStructureBiomes;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Structure.class)
public class StructureMixin implements CustomStructureBiomes {
    /**
     * Null means no override, so biomes() falls through to its normal result.
     */
    @Unique
    private HolderSet<Biome> examplemod$customBiomes = null;

    /**
     * Passing null clears the override and restores the structure's own biome set.
     */
    @Override
    public void examplemod$setCustomBiomes(HolderSet<Biome> biomes) {
        this.examplemod$customBiomes = biomes;
    }

    @Inject(method = "biomes", at = @At("HEAD"), cancellable = true)
    private void examplemod$overrideBiomes(CallbackInfoReturnable<HolderSet<Biome>> cir) {
        if (this.examplemod$customBiomes != null) {
            cir.setReturnValue(this.examplemod$customBiomes);
        }
    }
}
