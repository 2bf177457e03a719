/*
 * Answers client-side questions about the Curios mod for item stacks: whether a stack fits any
 * Curios slot, and equipping it onto a player. Each public method first checks the LOADED flag, a
 * non-empty stack and, for equipping, a non-null player, then delegates to the nested CuriosImpl;
 * otherwise it returns false. CuriosImpl is touched only after that check, so its Curios API calls
 * are reached only when the mod is present.
 */
package com.example.examplemod.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;

@OnlyIn(Dist.CLIENT)
public final class CuriosCompat {

    /**
     * Read once when the class initialises; every later call reuses this answer instead of
     * querying the mod list again.
     */
    private static final boolean LOADED = ModList.get().isLoaded("curios");

    private CuriosCompat() {}

    public static boolean isCurio(ItemStack stack) {
        if (LOADED && !stack.isEmpty()) return CuriosImpl.isCurio(stack);
        return false;
    }

    public static boolean tryEquipCurio(Player player, ItemStack stack) {
        if (LOADED && !stack.isEmpty() && player != null)
            return CuriosImpl.tryEquip(player, stack);
        return false;
    }

    private static class CuriosImpl {
        private static boolean isCurio(ItemStack stack) {
            // The client world is null before a world is joined, so at that point nothing counts
            // as a curio.
            var level = Minecraft.getInstance().level;
            if (level == null) return false;
            var slotTypes = CuriosApi.getItemStackSlots(stack, level);
            return slotTypes != null && !slotTypes.isEmpty();
        }

        private static boolean tryEquip(Player player, ItemStack stack) {
            var level = player.level();
            var slotTypes = CuriosApi.getItemStackSlots(stack, level);
            if (slotTypes == null || slotTypes.isEmpty()) return false;

            // Checked before any slot is cleared, so a player without a Curios inventory is left
            // untouched.
            var opt = CuriosApi.getCuriosInventory(player);
            if (opt.isEmpty()) return false;
            var handler = opt.get();

            // Réinitialisation complète de tous les slots curios
            handler.getCurios().forEach((id, stacksHandler) -> {
                var stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) stacks.setStackInSlot(i, ItemStack.EMPTY);

                // On vide aussi les cosmétiques avant d'équiper
                var cosStacks = stacksHandler.getCosmeticStacks();
                for (int i = 0; i < cosStacks.getSlots(); i++) cosStacks.setStackInSlot(i, ItemStack.EMPTY);
            });

            // Placement de l'item dans le premier slot compatible
            for (String slotId : slotTypes.keySet()) {
                var stacksHandler = handler.getCurios().get(slotId);
                if (stacksHandler != null && stacksHandler.getStacks().getSlots() > 0) {
                    stacksHandler.getStacks().setStackInSlot(0, stack.copy());
                    return true;
                }
            }
            return false;
        }
    }
}
