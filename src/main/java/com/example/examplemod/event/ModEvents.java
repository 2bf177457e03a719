/*
 * Multiplies animal loot. For each non-empty stack an Animal drops, it creates new item entities
 * holding nine times that count, split into stacks no larger than the item's max stack size. The
 * originals stay, so the total is ten times the base drop. New drops are gathered in a separate
 * list and added after the loop, so the loop never sees the copies it creates.
 */
package com.example.examplemod.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "examplemod")
public class ModEvents {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();

        // 严格判定：必须是动物 (Animal)
        if (entity instanceof Animal) {

            List<ItemEntity> extraDrops = new ArrayList<>();

            // 遍历当前即将掉落的物品
            for (ItemEntity drop : event.getDrops()) {
                ItemStack originalStack = drop.getItem();
                if (originalStack.isEmpty()) continue;

                // 计算额外数量 (原数量 * 9)，并按最大堆叠限制生成实体
                int totalCount = originalStack.getCount() * 9;
                // Example: 3 beef with a max stack of 64 gives one stack of 27; 10 leather gives
                // 90, split into 64 and 26.
                while (totalCount > 0) {
                    int stackSize = Math.min(totalCount, originalStack.getMaxStackSize());

                    // 复制物品堆叠数量
                    ItemStack newStack = originalStack.copyWithCount(stackSize);
                    ItemEntity newDrop = new ItemEntity(entity.level(), drop.getX(), drop.getY(), drop.getZ(), newStack);

                    // 缩短拾取延迟，方便玩家批量拾取
                    newDrop.setPickUpDelay(1);
                    // Copying the source drop's position and velocity makes the extra items
                    // scatter the same way as the original.
                    newDrop.setDeltaMovement(drop.getDeltaMovement());

                    extraDrops.add(newDrop);
                    totalCount -= stackSize;
                }
            }

            // 将生成的额外掉落物添加到掉落列表中
            event.getDrops().addAll(extraDrops);
        }
    }
}
