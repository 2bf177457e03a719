/*
 * Helpers for turning one held item into its identified result: hasRoomForIdentify is checked
 * first, then deliver consumes one held item, places the result, and applies a cooldown, sound and
 * chat message. fullMessage supplies the text for a failed room check.
 */
package com.example.examplemod.util;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class UnidentifiedItemHelper {

    private UnidentifiedItemHelper() {}

    private static final Component MSG_FULL =
            Component.literal("背包已满，无法鉴定！请腾出空间后再试。")
                    .withStyle(ChatFormatting.RED);

    public static boolean deliver(Player player,
                                  InteractionHand hand,
                                  ItemStack heldStack,
                                  ItemStack identifiedStack,
                                  int cooldownTicks,
                                  SoundEvent sound, float volume, float pitch,
                                  String successLabel) {

        if (!player.isCreative()) {
            heldStack.shrink(1);
        }

        boolean inserted = insertIntoInventory(player, hand, identifiedStack);
        if (!inserted) {
            // The hand fallback applies only when the held stack was used up; otherwise the result
            // is dropped into the world.
            if (heldStack.isEmpty()) {
                player.setItemInHand(hand, identifiedStack);
            } else {
                player.drop(identifiedStack, false);
            }
        }

        if (player instanceof ServerPlayer sp) {
            // insertIntoInventory edits the inventory list directly, so the open menu must send
            // the changes to the client.
            sp.containerMenu.broadcastChanges();
        }

        player.getCooldowns().addCooldown(
                heldStack.isEmpty() ? identifiedStack.getItem() : heldStack.getItem(),
                cooldownTicks);

        // 在玩家所在位置播放音效
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                sound, SoundSource.PLAYERS, volume, pitch);

        player.sendSystemMessage(
                Component.literal(successLabel)
                        .withStyle(ChatFormatting.GOLD)
                        .append(identifiedStack.getHoverName()));

        return true;
    }

    public static boolean hasRoomForIdentify(Player player, ItemStack heldStack) {
        // With a stack of one, the held slot empties and deliver's hand fallback takes the result;
        // e.g. a stack of 3 with no empty slot returns false.
        if (heldStack.getCount() == 1) {
            return true;
        }
        return player.getInventory().getFreeSlot() != -1;
    }

    public static Component fullMessage() {
        return MSG_FULL;
    }

    private static boolean insertIntoInventory(Player player, InteractionHand hand, ItemStack stack) {
        // Main-hand use skips the selected hotbar slot so the held stack is never grown or
        // overwritten; -1 matches no index.
        int skip = hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : -1;
        NonNullList<ItemStack> items = player.getInventory().items;
        for (int i = 0; i < items.size(); i++) {
            if (i == skip) continue;
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)
                    && s.getCount() < s.getMaxStackSize()) {
                // A merge adds exactly one item; the second loop stores the stack object itself in
                // the first empty slot.
                s.grow(1);
                return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (i == skip) continue;
            if (items.get(i).isEmpty()) {
                items.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
