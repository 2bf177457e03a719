/*
 * Opens a vanilla anvil screen from a held item, anywhere. On use, the server builds an anvil menu
 * whose level access points at the player's current block position and whose validity check always
 * passes. The stack in hand is then returned unchanged.
 */
package com.example.examplemod.content.item;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 便携铁砧：随处打开，关闭时输入物品退回玩家
 */
public class PortableAnvilItem extends Item {

    public PortableAnvilItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only the server opens menus; the client just reports success so the hand swings.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            // The access points at the player, so closing hands the inputs back; no block is needed to stay open.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, p) -> new AnvilMenu(containerId, inventory, ContainerLevelAccess.create(level, p.blockPosition())) {
                        @Override
                        public boolean stillValid(Player user) {
                            // The user is ignored, so the menu stays open however far the player
                            // walks.
                            return true;
                        }
                    },
                    Component.translatable("container.repair")
            ));
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
