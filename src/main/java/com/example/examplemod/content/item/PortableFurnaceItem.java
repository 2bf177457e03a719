/*
 * Turns a held item into a three-slot furnace whose slots and progress live on the item stack in a
 * data component. On server use, the component (or an empty default) is unpacked into a fresh
 * container and a four-value data block. Both go to PortableFurnaceMenu, along with a callback
 * that packs them back into the same stack. The menu owns the container while it is open; the item
 * holds the state between openings.
 */
package com.example.examplemod.content.item;

import com.example.examplemod.content.menu.PortableFurnaceMenu;
import com.example.examplemod.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 便携熔炉：3个槽位（输入、燃料、输出），内容和进度保存在物品上
 */
public class PortableFurnaceItem extends Item {

    public PortableFurnaceItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            // A stack that has never been opened has no component yet, so it starts from the empty
            // default.
            PortableFurnaceData data = stack.getOrDefault(ModDataComponents.FURNACE_DATA.get(), PortableFurnaceData.EMPTY);
            SimpleContainer container = new SimpleContainer(3);
            // Both bounds matter: a saved list shorter than three leaves the later slots empty,
            // and a longer one has its extras ignored.
            for (int i = 0; i < 3 && i < data.items().size(); i++) {
                container.setItem(i, data.items().get(i));
            }
            // Same data layout as PortableFurnaceMenu: lit time, lit duration, progress, total cook time.
            SimpleContainerData containerData = new SimpleContainerData(4);
            containerData.set(0, data.litTime());
            containerData.set(1, data.litDuration());
            containerData.set(2, data.cookingProgress());
            containerData.set(3, data.cookingTotalTime());
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, p) -> new PortableFurnaceMenu(
                            containerId, inventory, container, containerData, p.level(),
                            () -> {
                                List<ItemStack> newItems = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    newItems.add(container.getItem(i));
                                }
                                stack.set(ModDataComponents.FURNACE_DATA.get(), new PortableFurnaceData(newItems,
                                        containerData.get(0), containerData.get(1), containerData.get(2), containerData.get(3)));
                            }
                    ),
                    Component.translatable("container.furnace")
            ));
        }
        // The same stack is handed back, so using the item does not consume it.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
