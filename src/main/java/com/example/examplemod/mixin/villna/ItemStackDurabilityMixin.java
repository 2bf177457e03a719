package com.example.examplemod.mixin.villna;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Indestructible Items Mixin.
 *
 * <p>Makes all combat-relevant items (armor, tools, swords) indestructible
 * by intercepting the durability check at the {@link ItemStack} level.
 *
 * <p>We intercept {@code isDamageableItem()} to stop the items from
 * being treated as damageable at all.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackDurabilityMixin {

    /**
     * Shadowed so the check reads this stack's own max damage. Inside the injections, this is the
     * same object as the stack passed in.
     */
    @Shadow public abstract int getMaxDamage();

    /**
     * Check if this item should be indestructible.
     * Returns true for armor, tools, and swords.
     */
    @Unique
    private boolean villna_new_mod$shouldBeInfinite(ItemStack stack) {
        // Empty stacks and items without durability (max damage 0 or less) keep vanilla behaviour.
        if (stack.isEmpty() || getMaxDamage() <= 0) return false;
        
        // Equipment is limited to armor, tools, and swords
        return stack.getItem() instanceof ArmorItem 
            || stack.getItem() instanceof DiggerItem
            || stack.getItem() instanceof SwordItem;
    }

    /**
     * Make items indestructible by clearing their damageable status.
     */
    @Inject(method = "isDamageableItem", at = @At("HEAD"), cancellable = true)
    private void villna_new_mod$makeIndestructible(CallbackInfoReturnable<Boolean> cir) {
        // The mixin class is not an ItemStack at compile time, so the cast goes through Object.
        ItemStack self = (ItemStack) (Object) this;
        if (villna_new_mod$shouldBeInfinite(self)) {
            // Reporting false means callers that check damageability treat the item as having no
            // durability at all.
            cir.setReturnValue(false);
        }
    }

    /**
     * Prevent any direct sets of damage value.
     */
    @Inject(method = "setDamageValue", at = @At("HEAD"), cancellable = true)
    private void villna_new_mod$preventDirectDamage(int damage, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        // The stored damage value is left unchanged, whatever value the caller passed.
        if (villna_new_mod$shouldBeInfinite(self)) {
            // Explicitly cancel anyone trying to manually set damage
            ci.cancel();
        }
    }

    /**
     * Always report 0 damage for these items.
     */
    @Inject(method = "getDamageValue", at = @At("HEAD"), cancellable = true)
    private void villna_new_mod$normalizeDamageValue(CallbackInfoReturnable<Integer> cir) {
        ItemStack self = (ItemStack) (Object) this;
        if (villna_new_mod$shouldBeInfinite(self)) {
            // Reporting 0 also hides any damage the stack already carried before it matched.
            cir.setReturnValue(0);
        }
    }
}
