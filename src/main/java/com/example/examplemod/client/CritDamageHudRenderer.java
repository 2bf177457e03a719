/*
 * Shows a short animated multiplier text, such as "x1.75", above the screen center after the
 * network handler passes in an arrow crit. triggerCrit stores the payload and a start time in
 * static fields. The GUI post-render handler reads those fields every frame, animates for one
 * second, then clears them. The text scales, fades and drifts upward in three phases. Its color is
 * interpolated along fixed multiplier stops, so higher multipliers move from pale yellow toward
 * purple.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.ArrowCritPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import icyllis.modernui.animation.TimeInterpolator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * 暴击伤害 HUD 渲染器 (Juice Animation + Continuous Sharp Color)
 */
@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class CritDamageHudRenderer {

    /**
     * Shared between triggerCrit and onRenderGui; a null value means nothing is shown.
     */
    private static ArrowCritPayload activeCrit = null;
    private static long startTime = 0;
    private static final long TOTAL_DURATION_MS = 1000L;

    // ==========================================
    // 【视觉参数】基准阶梯，用来控制区间的中心点
    // ==========================================
    private static final float[] MULT_STOPS = {1.0f, 1.25f, 1.5f, 2.0f};
    // 与 MULT_STOPS 一一对应的基准色。
    private static final int[] COLOR_STOPS = {0xFFF9C4, 0xFFD54F, 0xFF5722, 0xE040FB};

    /**
     * A new crit replaces any crit still on screen and restarts its one-second timer.
     */
    public static void triggerCrit(ArrowCritPayload payload) {
        activeCrit = payload;
        startTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (activeCrit == null) return;

        long elapsed = System.currentTimeMillis() - startTime;
        // Clearing here ensures t stays within 0..1 below; after it expires, frames return early
        // at the null check.
        if (elapsed > TOTAL_DURATION_MS) {
            activeCrit = null;
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();

        // 动画进度 t: [0.0, 1.0]
        float t = elapsed / (float) TOTAL_DURATION_MS;

        // ==========================================
        // 1. 动画三阶段控制
        // ==========================================
        float scaleFactor;
        float alpha;
        float yOffsetPx;

        // The phases join without jumps: phase 1 ends at y -10 where phase 2 starts, and phase 2
        // ends at y -16 and scale 1.35 where phase 3 starts.
        if (t < 0.25f) {
            // Phase 1: Pop In (0 ~ 0.25s) - 从透明+缩小 -> 弹出过冲放大
            float phaseT = t / 0.25f;
            // The overshoot curve briefly pushes the scale past 1.35 for a pop, then reaches 1.35
            // as phaseT nears 1.
            scaleFactor = 1.35f * TimeInterpolator.OVERSHOOT.getInterpolation(phaseT);
            alpha = phaseT;
            yOffsetPx = -10f * phaseT; // 同时微向上漂浮一点点
        } else if (t < 0.70f) {
            // Phase 2: Hold (0.25s ~ 0.70s) - 停在最高点，只做轻抬漂移
            scaleFactor = 1.35f;
            alpha = 1.0f;
            float phaseT = (t - 0.25f) / 0.45f;
            yOffsetPx = -10f - 6f * phaseT; // 向上平滑漂浮
        } else {
            // Phase 3: Fade Out (0.70s ~ 1.0s) - 渐隐消失 + 持续轻抬
            float phaseT = (t - 0.70f) / 0.30f;
            scaleFactor = 1.35f - 0.20f * phaseT;
            // At t = 0.85, phaseT = 0.5, so scale = 1.25 and y = -22, while alpha follows the
            // decelerating fade.
            alpha = 1.0f - TimeInterpolator.DECELERATE.getInterpolation(phaseT);
            yOffsetPx = -16f - 12f * phaseT; // 渐隐时继续向上漂浮
        }

        int alpha255 = (int) (Mth.clamp(alpha, 0f, 1f) * 255);
        // Frames at or near full transparency are skipped instead of drawing invisible text.
        if (alpha255 <= 4) return;

        // ==========================================
        // 2. 倍率渲染 (连续线性的色变)
        // ==========================================
        float multiplier = activeCrit.multiplier();

        String text = String.format("x%.2f", multiplier);

        // Stop colors carry no alpha byte, so the computed alpha can be ORed into the top 8 bits.
        int textRgb = getContinuousCritColor(multiplier);
        int finalColor = (alpha255 << 24) | textRgb;

        float halfW = font.width(text) / 2f;
        float halfH = font.lineHeight / 2f;

        // 基础中心坐标
        float baseCenterX = screenWidth / 2f;
        float centerY = screenHeight / 2f - 18f + yOffsetPx; // 加上动画 Y 轴偏移

        // The text is centered on a point 25 px left of and 25 px above (screen center minus 18
        // plus the drift offset).
        float drawX = baseCenterX - 25f;
        float drawY = centerY - 25f;

        // ==========================================
        // 3. 渲染
        // ==========================================
        renderCritText(graphics, font, drawX, drawY, scaleFactor, text, halfW, halfH, finalColor);
    }

    private static void renderCritText(
            GuiGraphics graphics, Font font,
            float drawX, float drawY,
            float scaleFactor,
            String text, float halfW, float halfH,
            int finalColor
    ) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(drawX, drawY, 0);
        pose.scale(scaleFactor, scaleFactor, 1f);
        // Drawing at minus half the width and height centers the text on the translated point, so
        // scaling grows it from its middle.
        graphics.drawString(font, text, -halfW, -halfH, finalColor, true);
        pose.popPose();
    }

    // ==========================================
    // 底层数学：阶梯式多点连续线性插值 (Piecewise Linear Interpolation)
    // ==========================================
    private static int getContinuousCritColor(float multiplier) {
        // 如果低于最小值，使用第一个基准色
        if (multiplier <= MULT_STOPS[0]) return COLOR_STOPS[0];

        // 如果高于最大值，使用最后一个基准色
        int maxIndex = MULT_STOPS.length - 1;
        // Multipliers of 2.0 or more all use the last color.
        if (multiplier >= MULT_STOPS[maxIndex]) return COLOR_STOPS[maxIndex];

        // 寻找当前伤害落在哪两个基准色之间
        for (int i = 0; i < maxIndex; i++) {
            float startMult = MULT_STOPS[i];
            float endMult = MULT_STOPS[i + 1];

            if (multiplier >= startMult && multiplier <= endMult) {
                // 计算出当前伤害在这个区间的精确百分比 ratio (0.0 ~ 1.0)
                float ratio = (multiplier - startMult) / (endMult - startMult);
                // 在这两个基准色之间进行平滑线性插值
                return lerpRgb(COLOR_STOPS[i], COLOR_STOPS[i + 1], ratio);
            }
        }

        // Reached only when no range matched, such as a NaN multiplier, for which every comparison
        // above is false.
        return COLOR_STOPS[0];
    }

    /** 底层分量 RGB 三色数学线性插值算法核心 */
    private static int lerpRgb(int colorA, int colorB, float ratio) {
        // Example: 1.75 falls between 1.5 and 2.0 with ratio 0.5, blending 0xFF5722 and 0xE040FB
        // into (239, 75, 142), because the int casts truncate 239.5, 75.5 and 142.5.
        ratio = Mth.clamp(ratio, 0f, 1f);

        int rA = (colorA >> 16) & 0xFF;
        int gA = (colorA >> 8) & 0xFF;
        int bA = colorA & 0xFF;

        int rB = (colorB >> 16) & 0xFF;
        int gB = (colorB >> 8) & 0xFF;
        int bB = colorB & 0xFF;

        int r = (int) (rA + ratio * (rB - rA));
        int g = (int) (gA + ratio * (gB - gA));
        int b = (int) (bA + ratio * (bB - bA));

        return (r << 16) | (g << 8) | b;
    }

}
