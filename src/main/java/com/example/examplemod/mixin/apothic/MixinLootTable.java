/*
 * After any loot table rolls its items, each gem stack in the result that lacks the unidentified
 * flag is replaced in the same list position. The replacement is a new stack of the same item with
 * count 1. It carries only its purity, a max stack size of 64, and custom data holding the flag
 * and the purity name, so no other component of the rolled gem is kept. MixinGemItem later
 * identifies these stacks on use.
 */
package com.example.examplemod.mixin.apothic;

import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootTable.class)
public class MixinLootTable {

    @Inject(
            method = "getRandomItems(Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN")
    )
    private void convertAllGemsToUnidentified(LootContext context, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
        ObjectArrayList<ItemStack> lootList = cir.getReturnValue();
        // A null or empty result is left as returned.
        if (lootList == null || lootList.isEmpty()) return;

        // The index loop lets set(i) replace entries in place while walking the list.
        for (int i = 0; i < lootList.size(); i++) {
            ItemStack stack = lootList.get(i);

            if (stack.getItem() instanceof GemItem) {
                CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                // Stacks that already carry the flag are skipped, so running this again does not
                // rebuild them.
                if (!data.copyTag().getBoolean("is_unidentified_gem")) {
                    Purity officialPurity = GemItem.getPurity(stack);

                    ItemStack unidentified = new ItemStack(stack.getItem());
                    // Every unidentified gem of the same item and purity ends up with identical
                    // components, so such gems can stack up to 64.
                    unidentified.set(DataComponents.MAX_STACK_SIZE, 64);
                    GemItem.setPurity(unidentified, officialPurity);
                    CustomData.update(DataComponents.CUSTOM_DATA, unidentified, tag -> {
                        tag.putBoolean("is_unidentified_gem", true);
                        // The purity is stored as its enum constant name.
                        tag.putString("official_purity", officialPurity.name());
                    });

                    lootList.set(i, unidentified);
                }
            }
        }
    }
}
