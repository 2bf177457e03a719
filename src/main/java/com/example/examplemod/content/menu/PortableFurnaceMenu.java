/*
 * Makes the vanilla furnace menu smelt by itself for whatever container it is given. Each server
 * broadcast runs one smelting tick against the container slots (0 input, 1 fuel, 2 output) and the
 * ContainerData (0 burn left, 1 burn length, 2 cook progress, 3 cook total), then super syncs
 * them. Closing the menu runs the caller's callback so that state can be saved.
 */
package com.example.examplemod.content.menu;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;

/**
 * 便携熔炉菜单
 */
public class PortableFurnaceMenu extends FurnaceMenu {
    private final Container container;
    private final ContainerData data;
    private final Level level;
    private final Runnable onClose;
    
    public PortableFurnaceMenu(int containerId, Inventory playerInventory, Container container, ContainerData data, Level level, Runnable onClose) {
        super(containerId, playerInventory, container, data);
        this.container = container;
        this.data = data;
        this.level = level;
        this.onClose = onClose;
    }
    
    @Override
    public void broadcastChanges() {
        if (!this.level.isClientSide && this.level instanceof ServerLevel serverLevel) {
            tickSmelting(serverLevel);
        }
        super.broadcastChanges();
    }
    
    private void tickSmelting(ServerLevel level) {
        ItemStack input = container.getItem(0);
        ItemStack fuel = container.getItem(1);
        ItemStack output = container.getItem(2);
        
        int litTime = data.get(0);
        int litDuration = data.get(1);
        int cookingProgress = data.get(2);
        // A stored total of zero or less falls back to 200 ticks, the same as
        // PortableFurnaceData.EMPTY.
        int cookingTotal = data.get(3) <= 0 ? 200 : data.get(3);
        
        boolean isLit = litTime > 0;
        
        // 更新燃烧时间
        if (isLit) {
            // Burn time drops before any recipe check, so fuel keeps burning down even with no
            // input.
            litTime--;
            data.set(0, litTime);
        }
        
        if (!input.isEmpty()) {
            SingleRecipeInput recipeInput = new SingleRecipeInput(input);
            // The recipe is looked up on every call, so swapping the input changes the result at
            // once.
            RecipeHolder<SmeltingRecipe> recipeHolder = level.getRecipeManager()
                    .getRecipeFor(RecipeType.SMELTING, recipeInput, level)
                    .orElse(null);
            
            if (recipeHolder != null) {
                ItemStack result = recipeHolder.value().assemble(recipeInput, level.registryAccess());
                // 检查输出槽是否可以容纳结果
                boolean canInsert = output.isEmpty() || 
                        (ItemStack.isSameItemSameComponents(output, result) && 
                         output.getCount() + result.getCount() <= output.getMaxStackSize());
                
                // The output fits if it is empty, or holds the same item and components with room
                // left. For example, 63 in a 64-stack plus a one-item result fits, but 64 does
                // not, and progress resets.
                if (canInsert) {
                    // 点火
                    if (litTime <= 0 && !fuel.isEmpty()) {
                        // Ignites only after the previous burn has run out and the fuel has a
                        // positive smelting burn time; fuel with no burn time stays in place.
                        int burnTime = fuel.getBurnTime(RecipeType.SMELTING);
                        if (burnTime > 0) {
                            litTime = burnTime;
                            litDuration = burnTime;
                            data.set(0, litTime);
                            data.set(1, litDuration);
                            
                            // The remainder is read before shrinking, which may empty the stack.
                            // It replaces the fuel only when the slot is then empty, as when a
                            // lava bucket leaves a bucket.
                            ItemStack remainder = fuel.getCraftingRemainingItem();
                            fuel.shrink(1);
                            if (fuel.isEmpty() && !remainder.isEmpty()) {
                                container.setItem(1, remainder);
                            }
                            container.setChanged();
                        }
                    }
                    
                    // 冶炼进度
                    if (litTime > 0) {
                        // Progress moves only while lit and is kept, not reset, while unlit.
                        // Reaching the total consumes one input and copies the result into an
                        // empty output slot or grows the existing stack.
                        cookingProgress++;
                        if (cookingProgress >= cookingTotal) {
                            cookingProgress = 0;
                            input.shrink(1);
                            if (output.isEmpty()) {
                                container.setItem(2, result.copy());
                            } else {
                                output.grow(result.getCount());
                            }
                            container.setChanged();
                        }
                        data.set(2, cookingProgress);
                    }
                } else {
                    // 输出槽无法容纳，重置进度
                    data.set(2, 0);
                }
            } else {
                data.set(2, 0);
            }
        } else {
            // An empty input, like an input with no recipe, clears cook progress.
            data.set(2, 0);
        }
    }
    
    @Override
    public void removed(Player player) {
        super.removed(player);
        if (this.onClose != null) {
            this.onClose.run();
        }
    }
}
