/*
 * Targets ItemRenderer but adds no members or injections, leaving rendering unchanged.
 */
package com.example.examplemod.mixin.villna;

import net.minecraft.client.renderer.entity.ItemRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemRenderer.class)
public class ItemTipRenderMixin {
    // Intentionally empty
}
