/*
 * Reports the details of a critical arrow hit to the player who shot it, without changing the
 * damage dealt. During onHitEntity the hook reads the final damage passed to Entity.hurt. It then
 * recomputes the non-crit base from the arrow's speed, its base damage and the weapon's
 * enchantment modifiers. From these it sends the multiplier, final damage, bonus and hit position
 * in an ArrowCritPayload.
 */
package com.example.examplemod.mixin.villna;

import com.example.examplemod.network.ArrowCritPayload;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(AbstractArrow.class)
public abstract class MixinAbstractArrow {

    @Shadow
    private double baseDamage;

    @Shadow
    public abstract boolean isCritArrow();

    @Shadow
    public abstract ItemStack getWeaponItem();

    /**
     * Receives the damage argument of the hurt call and must return it unmodified; only
     * server-side crit arrows whose owner is a server player produce a payload.
     */
    @ModifyArg(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), index = 1)
    private float captureAndNotifyCrit(float finalDamage, @Local(argsOnly = true) EntityHitResult hitResult) {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        
        if (!arrow.level().isClientSide() && this.isCritArrow() && arrow.getOwner() instanceof ServerPlayer shooter) {
            float speed = (float) arrow.getDeltaMovement().length();
            
            double damageBase = this.baseDamage;
            DamageSource damageSource = arrow.damageSources().arrow(arrow, shooter);
            if (this.getWeaponItem() != null && arrow.level() instanceof ServerLevel serverLevel) {
                // Recomputes the base damage with the weapon's enchantment modifiers against the hit
                // entity, without the crit bonus.
                damageBase = EnchantmentHelper.modifyDamage(serverLevel, this.getWeaponItem(), hitResult.getEntity(), damageSource, (float) damageBase);
            }
            
            // Base is speed times base damage, clamped to the int range and rounded up; for
            // example speed 3.0 and base 2.0 give 6, so a final damage of 9 yields multiplier 1.5
            // and bonus 3.
            float rawBase = Mth.ceil(Mth.clamp(speed * damageBase, 0.0, Integer.MAX_VALUE));
            
            // A zero base would make the division meaningless, so no payload is sent when the
            // arrow has no speed or no base damage.
            if (rawBase > 0) {
                // The ratio of the final damage to the non-crit base damage is the applied crit multiplier
                float multiplier = finalDamage / rawBase;
                float bonusDamage = finalDamage - rawBase;
                Vec3 hitPos = arrow.position();
                
                PacketDistributor.sendToPlayer(shooter, new ArrowCritPayload(multiplier, finalDamage, bonusDamage, hitPos.x, hitPos.y, hitPos.z));
            }
        }
        
        return finalDamage;
    }
}
