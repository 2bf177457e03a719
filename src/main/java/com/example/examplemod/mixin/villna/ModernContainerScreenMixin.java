package com.example.examplemod.mixin.villna;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Mixin to modernize the slot highlight effects (hover/select).
 * 
 * OVERRIDE: Replaces the vanilla slot highlight with thin white lines
 * along the top and left edges of the slot.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ModernContainerScreenMixin {

    /**
     * @reason Completely overwrite vanilla's inventory slot selection highlights.
     */
    @Overwrite
    public static void renderSlotHighlight(GuiGraphics guiGraphics, int x, int y, int blitOffset, int color) {
        // We ignore 'color' and use pure white.
        int highlightColor = 0xFFFFFFFF;
        
        // Render at 0.5 scale so the lines are half a GUI pixel thick.
        guiGraphics.pose().pushPose();
        // The scale halves all coordinates, so positions are doubled below to land on the same GUI
        // spot.
        guiGraphics.pose().scale(0.5F, 0.5F, 1.0F);
        
        int sx = x * 2;
        int sy = y * 2;
        // A 16-pixel slot spans 32 units at this scale.
        int sSize = 32; // 16 * 2
        // One scaled unit is half a GUI pixel. The left line starts below the top line so the
        // corner is drawn only once.
        int thickness = 1; // 1px at 0.5 scale
        
        // Top border
        guiGraphics.fill(sx, sy, sx + sSize, sy + thickness, blitOffset, highlightColor);
        
        // Left border
        guiGraphics.fill(sx, sy + thickness, sx + thickness, sy + sSize - thickness, blitOffset, highlightColor);
        
        // Restores the pose so later drawing is not scaled.
        guiGraphics.pose().popPose();
        
        // Ensure we set standard blending mode
        RenderSystem.enableBlend();
        // Leaves blending enabled with the default function for the draws that follow.
        RenderSystem.defaultBlendFunc();
    }
}
