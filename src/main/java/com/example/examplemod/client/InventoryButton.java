/*
 * On each inventory screen init, adds two 32x16 buttons side by side, centered under the
 * 176-px-wide vanilla panel. The left button asks the server to open the shop selector and the
 * right one sends the sleep request. Each sends a singleton payload, and handling happens
 * server-side.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.OpenShopSelectorPayload;
import com.example.examplemod.network.SleepButtonPayload;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(Dist.CLIENT)
public class InventoryButton {

    @SubscribeEvent
    public static void onInventoryInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            int buttonWidth = 32;
            int buttonHeight = 16;
            // Two buttons are 64 px together, so x = guiLeft + (176 - 64) / 2 = guiLeft + 56.
            int totalWidth = buttonWidth * 2;

            // 原版背包宽度为 176。按两个按钮的总宽度居中放到背包底部。
            int x = screen.getGuiLeft() + (176 - totalWidth) / 2;

            // Y轴偏移量：数值越大，按钮越向下移动。
            int y = screen.getGuiTop() + 168;

            // 左侧：打开商店按钮
            Button shopButton = Button.builder(
                    Component.translatable("examplemod.button.open_shop"), button -> {
                        PacketDistributor.sendToServer(OpenShopSelectorPayload.INSTANCE);
                    })
                    .bounds(x, y, buttonWidth, buttonHeight)
                    .build();
            // Adding the button through the init event attaches it to the screen being built;
            // re-init such as a resize adds it afresh.
            event.addListener(shopButton);

            // 右侧：休眠按钮
            Button sleepButton = Button.builder(
                    Component.translatable("examplemod.button.sleep"), button -> {
                        PacketDistributor.sendToServer(SleepButtonPayload.INSTANCE);
                    })
                    .bounds(x + buttonWidth, y, buttonWidth, buttonHeight)
                    .build();
            event.addListener(sleepButton);
        }
    }
}
