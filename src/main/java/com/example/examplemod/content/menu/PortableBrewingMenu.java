/*
 * Runs brewing for an open portable brewing stand inside the vanilla brewing stand menu, keeping
 * state only in the container and ContainerData it was handed. Each server broadcast first
 * advances one brew tick against those objects, then syncs them to the client. Closing the menu
 * runs the caller's callback so the state can be saved elsewhere.
 */
package com.example.examplemod.content.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;

/**
 * 便携酿造台菜单
 */
public class PortableBrewingMenu extends BrewingStandMenu {
    private final Container container;
    private final ContainerData data;
    private final Level level;
    private final Runnable onClose;
    
    public PortableBrewingMenu(int containerId, Inventory playerInventory, Container container, ContainerData data, Level level, Runnable onClose) {
        super(containerId, playerInventory, container, data);
        this.container = container;
        this.data = data;
        this.level = level;
        this.onClose = onClose;
    }
    
    @Override
    public void broadcastChanges() {
        // 在服务端处理酿造逻辑
        if (!this.level.isClientSide) {
            tickBrewing();
        }
        // Runs after tickBrewing, so this call's slot and data changes go out in the same sync.
        super.broadcastChanges();
    }
    
    /**
     * Uses the same layout as PortableBrewingStandItem: slots 0 to 2 potions, 3 ingredient, 4
     * fuel; data 0 brew time, 1 fuel. Data 0 holds the ticks left of the brew, counting down from
     * 400 as the brewing screen reads it; brewTime here counts up like the item's.
     */
    private void tickBrewing() {
        int brewTime = data.get(0) > 0 ? 400 - data.get(0) : 0;
        int fuel = data.get(1);
        
        // 消耗燃料
        ItemStack fuelStack = container.getItem(4);
        // Uses the same refill rule as the item: only at zero fuel, with one blaze powder giving
        // 20 brews. Data 1 and the container are updated at once so the screen shows the change.
        if (fuel <= 0 && fuelStack.is(Items.BLAZE_POWDER)) {
            fuel = 20;
            fuelStack.shrink(1);
            data.set(1, fuel);
            container.setChanged();
        }
        
        // 检查是否可以酿造
        ItemStack ingredient = container.getItem(3);
        PotionBrewing potionBrewing = level.potionBrewing();
        boolean canBrew = false;
        
        if (fuel > 0 && !ingredient.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                ItemStack potion = container.getItem(i);
                if (!potion.isEmpty() && potionBrewing.hasMix(potion, ingredient)) {
                    canBrew = true;
                    break;
                }
            }
        }
        
        if (canBrew) {
            // For example, data 0 of 390 gives brewTime 10 above; this makes it 11, and data 0
            // becomes 389. Finishing sets brewTime to 0, so data 0 returns to 0.
            brewTime++;
            if (brewTime >= 400) {
                brewTime = 0;
                fuel--;
                data.set(1, fuel);
                
                // 执行酿造
                for (int i = 0; i < 3; i++) {
                    ItemStack potion = container.getItem(i);
                    if (!potion.isEmpty() && potionBrewing.hasMix(potion, ingredient)) {
                        container.setItem(i, potionBrewing.mix(ingredient, potion));
                    }
                }
                ingredient.shrink(1);
                container.setChanged();
            }
            data.set(0, brewTime > 0 ? 400 - brewTime : 0);
        } else if (brewTime > 0) {
            // Clearing data 0 also discards progress, since the next call derives brewTime from
            // it.
            data.set(0, 0);
        }
    }
    
    @Override
    public void removed(Player player) {
        super.removed(player);
        // super.removed runs first, and the null check lets a menu be built without a save
        // callback.
        if (this.onClose != null) {
            this.onClose.run();
        }
    }
}
