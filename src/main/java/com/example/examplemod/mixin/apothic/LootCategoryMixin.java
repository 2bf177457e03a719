/*
 * For stacks the helper treats as curios, the forItem hook makes sure the stack carries a mimic
 * category key, records the stack in a per-thread slot, and returns the registered loot category
 * named by that key. The getSlots hook reads that slot back and, when it is running on the
 * category the stack mimics, returns the slot group ModLootCategories gives for that stack.
 * getSlots only sees the stack from the latest forItem call on the same thread, so the two calls
 * must happen in that order. Empty and non-curio queries clear the slot.
 */
package com.example.examplemod.mixin.apothic;

import com.example.examplemod.compat.ModLootCategories;
import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.util.CurioMimicHelper;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 让饰品使用其模拟的战利品类别，并返回饰品自身的槽位组。
 */
@Mixin(value = LootCategory.class, remap = false)
public abstract class LootCategoryMixin {

    @Shadow
    public abstract ResourceLocation getKey();

    /**
     * One entry per thread, so queries on different threads cannot see each other's stack; it
     * holds the stack reference itself.
     */
    @Unique
    private static final ThreadLocal<ItemStack> CURRENT_QUERY_STACK = new ThreadLocal<>();

    @Inject(method = "forItem", at = @At("HEAD"), cancellable = true)
    private static void onForItem(ItemStack stack, CallbackInfoReturnable<LootCategory> cir) {
        if (stack.isEmpty() || !CurioMimicHelper.isCurio(stack)) {
            // Clearing here stops a later getSlots from applying a curio's group left over from an
            // earlier query.
            CURRENT_QUERY_STACK.remove();
            return;
        }

        if (!CurioMimicHelper.hasMimicCategory(stack)) {
            // A key is assigned before it is read below; if the component is still absent
            // afterwards, the original lookup runs.
            CurioMimicHelper.assignRandomCategory(stack);
        }

        // 记录当前执行流中的物品，为下游注入提供上下文
        CURRENT_QUERY_STACK.set(stack);

        ResourceLocation catKey = stack.get(ModDataComponents.MIMIC_CATEGORY.get());
        if (catKey != null) {
            LootCategory category = Apoth.BuiltInRegs.LOOT_CATEGORY.get(catKey);
            // An unregistered key (null) or the none category falls through to the original
            // result.
            if (category != null && !category.isNone()) {
                cir.setReturnValue(category);
            }
        }
    }

    @Inject(method = "getSlots", at = @At("HEAD"), cancellable = true)
    private void onGetSlots(CallbackInfoReturnable<EntitySlotGroup> cir) {
        // 读取当前线程最近一次查询的物品；只对该饰品模拟的类别生效
        ItemStack current = CURRENT_QUERY_STACK.get();

        // The key match limits the override to the mimicked category: if a stack mimics category A
        // and getSlots runs on B, B keeps its own slots.
        if (current != null && CurioMimicHelper.isCurio(current) && getKey().equals(current.get(ModDataComponents.MIMIC_CATEGORY.get()))) {
            EntitySlotGroup realCurioGroup = ModLootCategories.getGroupForStack(current);
            // A null group leaves the original slot group in place.
            if (realCurioGroup != null) {
                cir.setReturnValue(realCurioGroup);
            }
        }
    }
}
