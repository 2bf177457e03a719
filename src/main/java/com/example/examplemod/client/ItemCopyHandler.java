/*
 * Copies an item's registry id, such as "minecraft:stick", to the clipboard when Ctrl+C is
 * pressed. In a container screen it copies the hovered slot's item and cancels the key event. With
 * no screen open it copies the main-hand item. Both paths end in copyItemId, which also shows the
 * id on the action bar.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class ItemCopyHandler {

    // 拦截容器界面（背包、箱子、铁砧等）的按键事件
    @SubscribeEvent
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        // GLFW.GLFW_KEY_C 的键码是 67
        if (event.getKeyCode() == GLFW.GLFW_KEY_C && Screen.hasControlDown()) {
            // Non-container screens are ignored, and the event is cancelled only when something
            // was copied, so Ctrl+C over an empty slot still reaches other handlers.
            if (event.getScreen() instanceof AbstractContainerScreen<?> screen) {
                Slot slot = screen.getSlotUnderMouse();
                if (slot != null && slot.hasItem()) {
                    copyItemId(slot.getItem());
                    event.setCanceled(true); // 吞掉事件，防止其他原版快捷键冲突
                }
            }
        }
    }

    // 拦截未打开界面时（游戏主界面）的按键
    @SubscribeEvent
    public static void onGameKeyPressed(InputEvent.Key event) {
        // Only the initial press counts, so holding the key does not copy repeatedly.
        if (event.getAction() == GLFW.GLFW_PRESS && event.getKey() == GLFW.GLFW_KEY_C) {
            if (Screen.hasControlDown()) {
                Minecraft mc = Minecraft.getInstance();
                // 确保玩家没有在界面上
                if (mc.screen == null && mc.player != null) {
                    ItemStack mainHand = mc.player.getMainHandItem();
                    if (!mainHand.isEmpty()) {
                        copyItemId(mainHand);
                    }
                }
            }
        }
    }

    private static void copyItemId(ItemStack stack) {
        // 获取 Item 的注册资源位置，例如 "minecraft:stick"
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // The id is copied in namespace:path form.
        String idStr = id.toString();

        // 写入系统剪贴板
        Minecraft.getInstance().keyboardHandler.setClipboard(idStr);

        // 给予玩家动作栏反馈提示
        Player player = Minecraft.getInstance().player;
        // The copy still happens without a player; only the feedback message is skipped.
        if (player != null) {
            player.displayClientMessage(
                    Component.literal("§a[已复制 ID] §f" + idStr),
                    true // true = 在上方动作栏提示，不会刷屏
            );
        }
    }
}
