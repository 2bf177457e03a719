/*
 * Gives newly spawned mobs a chance to swap what they hold in each hand, handing the choice to
 * WeaponReplacer on the server when an entity first joins a level. Each hand is rolled on its own
 * with the mob's own random source.
 */
package com.example.examplemod.event;

import com.example.examplemod.util.WeaponReplacer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * 生成时替换装备
 * <p>
 * 新生成的怪物有概率把手持武器（主手与副手）替换为其他武器
 */
public class MobEquipmentHandler {

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // 仅服务端执行
        if (event.getLevel().isClientSide()) return;

        // 只处理刚刚被世界生成的新实体
        if (event.loadedFromDisk()) return;

        // Entities loaded from disk are already skipped above, so a mob's gear is rolled once and
        // not on every chunk reload.
        if (event.getEntity() instanceof Mob mob) {

            EquipmentSlot[] handSlots = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};

            for (EquipmentSlot slot : handSlots) {
                ItemStack currentWeapon = mob.getItemBySlot(slot);

                // 调用工具类，返回最终装备
                ItemStack newWeapon = WeaponReplacer.tryReplace(currentWeapon, mob.getRandom());

                // 如果工具类返回了新武器，则进行装备替换
                if (newWeapon != currentWeapon) {
                    // The check above compares references, so any stack other than the exact one
                    // passed in counts as a replacement.
                    mob.setItemSlot(slot, newWeapon);
                }
            }
        }
    }
}
