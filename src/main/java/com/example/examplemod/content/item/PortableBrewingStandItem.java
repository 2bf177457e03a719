/*
 * Turns an item into a portable brewing stand whose slots, brew progress and fuel live in a
 * PortableBrewingData component on the stack. Using it on the server copies that state into a
 * five-slot container and opens PortableBrewingMenu, whose close callback writes the slots and
 * data back. While no such menu is open, inventoryTick brews from the component directly, and both
 * paths share the same layout and rules: 400 ticks per brew and 20 brews per blaze powder.
 */
package com.example.examplemod.content.item;

import com.example.examplemod.content.menu.PortableBrewingMenu;
import com.example.examplemod.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;

/**
 * 便携酿造台
 * 物品形式的酿造台，可以随身携带
 * 拥有5个槽位：3个药水位，1个原料位，1个燃料位
 */
public class PortableBrewingStandItem extends Item {
    
    public PortableBrewingStandItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        
        // Only the server opens the menu. A missing component falls back to EMPTY, which has five
        // empty slots, zero progress and zero fuel.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            PortableBrewingData data = stack.getOrDefault(
                    ModDataComponents.BREWING_DATA.get(),
                    PortableBrewingData.EMPTY
            );
            
            // 创建容器用于菜单
            SimpleContainer container = new SimpleContainer(5);
            // Stacks are copied, so menu edits reach the component only when the close callback
            // saves them. A stored list shorter than five leaves the remaining slots empty.
            for (int i = 0; i < 5 && i < data.items().size(); i++) {
                container.setItem(i, data.items().get(i).copy());
            }
            
            // 创建数据容器
            SimpleContainerData containerData = new SimpleContainerData(2);
            // Index 0 holds brew time and index 1 fuel, the layout PortableBrewingMenu reads; the
            // menu keeps the brew time as ticks left (400 down to 1, 0 when idle).
            containerData.set(0, data.brewTime() > 0 ? 400 - data.brewTime() : 0);
            containerData.set(1, data.fuel());
            
            // The callback captures this stack, container and data, then converts ticks left back
            // to ticks done; for example, 389 left saves brewTime 11.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, p) -> new PortableBrewingMenu(
                            containerId, inventory, container, containerData, p.level(),
                            () -> {
                                // 容器关闭时保存数据
                                List<ItemStack> newItems = new ArrayList<>();
                                // Always saves exactly five slots, so a short stored list is
                                // padded from then on.
                                for (int i = 0; i < 5; i++) {
                                    newItems.add(container.getItem(i));
                                }
                                stack.set(ModDataComponents.BREWING_DATA.get(),
                                        new PortableBrewingData(newItems, containerData.get(0) > 0 ? 400 - containerData.get(0) : 0, containerData.get(1)));
                            }
                    ),
                    Component.translatable("container.brewing")
            ));
        }
        
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
    
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Brewing also advances while the item sits in a player's inventory, on the server only;
        // while the player has the brewing menu open, the menu brews instead.
        if (level.isClientSide || !(entity instanceof Player player) || player.containerMenu instanceof PortableBrewingMenu) {
            return;
        }
        
        PortableBrewingData data = stack.getOrDefault(
                ModDataComponents.BREWING_DATA.get(),
                PortableBrewingData.EMPTY
        );
        
        // Copies the list so it can be edited, then pads it to five so indexes 3 and 4 exist even
        // for a short or empty stored list.
        List<ItemStack> items = new ArrayList<>(data.items());
        while (items.size() < 5) {
            items.add(ItemStack.EMPTY);
        }
        
        int brewTime = data.brewTime();
        int fuel = data.fuel();
        
        // 燃料槽位 (索引4)
        ItemStack fuelStack = items.get(4);
        // Fuel refills only at zero, so leftover brews are used first; one powder turns fuel 0
        // into 20, and a stack of 3 into 2.
        if (fuel <= 0 && fuelStack.is(Items.BLAZE_POWDER)) {
            fuel = 20; // 每个烈焰粉20次酿造
            fuelStack.shrink(1);
        }
        
        // 检查是否可以酿造
        ItemStack ingredient = items.get(3); // 原料槽位
        PotionBrewing potionBrewing = level.potionBrewing();
        boolean canBrew = false;
        
        // A brew needs fuel, an ingredient and at least one potion slot that mixes with it; the
        // first match is enough.
        if (fuel > 0 && !ingredient.isEmpty()) {
            // 检查3个药水槽位
            for (int i = 0; i < 3; i++) {
                ItemStack potion = items.get(i);
                if (!potion.isEmpty() && potionBrewing.hasMix(potion, ingredient)) {
                    canBrew = true;
                    break;
                }
            }
        }
        
        if (canBrew) {
            // Progress counts up one per inventory tick. At 400 it resets, spends one fuel and
            // converts every potion slot that mixes, while the ingredient shrinks by only one
            // however many potions changed.
            brewTime++;
            if (brewTime >= 400) { // 酿造完成
                brewTime = 0;
                fuel--;
                // 执行酿造
                for (int i = 0; i < 3; i++) {
                    ItemStack potion = items.get(i);
                    if (!potion.isEmpty() && potionBrewing.hasMix(potion, ingredient)) {
                        items.set(i, potionBrewing.mix(ingredient, potion));
                    }
                }
                ingredient.shrink(1);
            }
        } else {
            // Any tick that cannot brew, such as after the ingredient runs out, drops progress to
            // 0 instead of pausing it.
            brewTime = 0;
        }
        
        // The component is rewritten with the padded list on every server tick that reaches here.
        stack.set(ModDataComponents.BREWING_DATA.get(),
                new PortableBrewingData(items, brewTime, fuel));
    }
}
