/*
 * Draws a two-row status HUD in the top-left corner after the GUI has rendered: a health bar with
 * a gold absorption outline and a numeric total, then a hunger bar with a saturation highlight
 * strip and the food level. onRenderGui hands the event's graphics to render, which wraps the
 * vanilla GuiGraphics in Modern UI's ExtendedGuiGraphics for rounded and gradient shapes, while
 * the text still goes through the vanilla graphics. Each bar is drawn back to front (background,
 * fill, overlay, border), so the border stays on top. Each shape call is preceded by its own
 * colour, gradient or stroke setting on the wrapper.
 */
package com.example.examplemod.client;

import icyllis.modernui.mc.ExtendedGuiGraphics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class StatusHudRenderer {

    private static final int START_X = 12;   // 距离屏幕左侧的间距
    private static final int START_Y = 12;   // 距离屏幕顶部的间距
    private static final int BAR_WIDTH = 110; // 血条与饱食度条的总宽度
    private static final int BAR_HEIGHT = 10; // 血条高度
    private static final int BAR_SPACING = 14; // 每条状态列表的距离（包括数字）
    private static final float CORNER_RADIUS = 3.5f; // 圆角微调

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        render(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
    }

    public static void render(GuiGraphics gr, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // Nothing is drawn without a client player (for example on the title screen), while the
        // GUI is hidden, or in spectator mode.
        if (player == null || mc.options.hideGui || player.isSpectator()) return;

        // A fresh wrapper is built each frame around that frame's GuiGraphics.
        ExtendedGuiGraphics exGr = new ExtendedGuiGraphics(gr);
        Font font = mc.font;

        int currentY = START_Y;

        // ====================================================
        // 1. 渲染玩家血量
        // ====================================================
        float health = player.getHealth();
        // The fill ratio is health over max health, clamped to 0..1. For example, 15 of 20 gives
        // 0.75.
        float maxHealth = player.getMaxHealth();
        float absorption = player.getAbsorptionAmount();

        // 血量本体比例
        float totalHealthRatio = Mth.clamp(health / maxHealth, 0F, 1F);

        // 底部底板
        drawBarBackground(exGr, START_X, currentY, BAR_WIDTH, BAR_HEIGHT);

        // 本体血量（红色渐变：0xFFD32F2F -> 0xFFFF5252）
        int fillWidth = (int) (BAR_WIDTH * totalHealthRatio);
        // The width is truncated, so 110 × 0.75 = 82.5 becomes 82 px. A zero width skips the fill
        // rather than drawing an empty rounded rect.
        if (fillWidth > 0) {
            exGr.setGradient(ExtendedGuiGraphics.Orientation.LEFT_RIGHT, 0xFFD32F2F, 0xFFFF5252);
            exGr.fillRoundRect(START_X, currentY, START_X + fillWidth, currentY + BAR_HEIGHT, CORNER_RADIUS);
        }

        // 吸收溢出血（金色：0xFFFFD700）
        if (absorption > 0) {
            // Absorption is also measured against max health. For example, 4 absorption on 20 max
            // gives a 22 px outline from the bar's left edge, and absorption at or above max spans
            // the whole bar. It is a stroke, not a fill, so the red health fill stays visible
            // under it.
            float absRatio = Mth.clamp(absorption / maxHealth, 0F, 1F);
            int absWidth = (int) (BAR_WIDTH * absRatio);
            exGr.setColor(0xFFFFD700);
            exGr.setStrokeWidth(1.2F);
            exGr.strokeRoundRect(START_X, currentY, START_X + absWidth, currentY + BAR_HEIGHT, CORNER_RADIUS);
        }

        // 边框
        drawBarBorder(exGr, START_X, currentY, BAR_WIDTH, BAR_HEIGHT);

        // 数字
        String hpText = String.format("%.1f", health + absorption);
        // The total sits 6 px right of the bar. For example, 15 health plus 4 absorption prints
        // "19.0". String.format uses the default locale, so the decimal separator can differ.
        gr.drawString(font, hpText, START_X + BAR_WIDTH + 6, currentY + 1, 0xFFFFFF, true);

        // Moves down 14 px, leaving a 4 px gap under the 10 px bar.
        currentY += BAR_SPACING;

        // ====================================================
        // 2. 渲染饱食度与饱和度渲染
        // ====================================================
        FoodData foodData = player.getFoodData();
        int foodLevel = foodData.getFoodLevel();
        float saturation = foodData.getSaturationLevel();

        // The food level is divided by 20, the vanilla maximum. For example, 10 gives 0.5 and a 55
        // px fill.
        float foodRatio = Mth.clamp(foodLevel / 20F, 0F, 1F);
        drawBarBackground(exGr, START_X, currentY, BAR_WIDTH, BAR_HEIGHT);

        // 饱食度本体（橙色渐变：0xFFE65100 -> 0xFFFFB74D）
        int foodFillWidth = (int) (BAR_WIDTH * foodRatio);
        if (foodFillWidth > 0) {
            exGr.setGradient(ExtendedGuiGraphics.Orientation.LEFT_RIGHT, 0xFFE65100, 0xFFFFB74D);
            exGr.fillRoundRect(START_X, currentY, START_X + foodFillWidth, currentY + BAR_HEIGHT, CORNER_RADIUS);
        }

        // 饱和度：在饱食度条顶端画一条半透明的高亮叠层
        float satRatio = Mth.clamp(saturation / 20F, 0F, 1F);
        // Saturation uses the same 20 scale. For example, 5 saturation gives 0.25, or 27 px.
        int satFillWidth = (int) (BAR_WIDTH * satRatio);
        if (satFillWidth > 0) {
            // 半透明的明亮黄色叠层 0xAAFFF176
            exGr.setColor(0xAAFFF176);
            // The strip is inset 1 px from the bar's left and top edges and is 2 px tall, ending 1
            // px short of the saturation width.
            exGr.fillRoundRect(START_X + 1, currentY + 1, START_X + satFillWidth - 1, currentY + 3, 1f);
        }

        // 边框
        drawBarBorder(exGr, START_X, currentY, BAR_WIDTH, BAR_HEIGHT);

        // 数字
        String foodText = String.valueOf(foodLevel);
        gr.drawString(font, foodText, START_X + BAR_WIDTH + 6, currentY + 1, 0xFFE0E0E0, true);
    }

    /**
     * Uses a translucent black fill with the shared corner radius.
     */
    private static void drawBarBackground(ExtendedGuiGraphics exGr, int x, int y, int w, int h) {
        exGr.setColor(0x88000000); // 半透明黑底板
        exGr.fillRoundRect(x, y, x + w, y + h, CORNER_RADIUS);
    }

    /**
     * Sets the stroke width to 1 each time, because the absorption outline earlier leaves it at
     * 1.2.
     */
    private static void drawBarBorder(ExtendedGuiGraphics exGr, int x, int y, int w, int h) {
        exGr.setColor(0x33FFFFFF); // 极其轻微的白色边框
        exGr.setStrokeWidth(1.0F);
        exGr.strokeRoundRect(x, y, x + w, y + h, CORNER_RADIUS);
    }
}
