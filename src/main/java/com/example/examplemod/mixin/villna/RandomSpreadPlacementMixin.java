/*
 * Rewrites every random-spread structure placement right after it is built, dividing spacing and
 * separation by the factor below while keeping both values valid.
 */
package com.example.examplemod.mixin.villna;

import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes structures generate more densely:
 * - Halves structure spacing (minimum 2 chunks).
 * - Halves separation, keeping it below the new spacing.
 */
@Mixin(RandomSpreadStructurePlacement.class)
public class RandomSpreadPlacementMixin {
    private static final int DENSITY_MULTIPLIER = 2;

    @Shadow @Final @Mutable
    private int spacing;

    @Shadow @Final @Mutable
    private int separation;

    /**
     * Targets every constructor, so placements created through any constructor are adjusted once,
     * at its end.
     */
    @Inject(method = "<init>*", at = @At("RETURN"))
    private void examplemod$denserPlacement(CallbackInfo ci) {
        int newSpacing = Math.max(2, this.spacing / DENSITY_MULTIPLIER);
        // Example: spacing 32 and separation 8 become 16 and 4; spacing 3 becomes 2, which caps
        // separation at 1 so it stays below spacing.
        int newSeparation = Math.max(0, Math.min(newSpacing - 1, this.separation / DENSITY_MULTIPLIER));

        this.spacing = newSpacing;
        this.separation = newSeparation;
    }
}
