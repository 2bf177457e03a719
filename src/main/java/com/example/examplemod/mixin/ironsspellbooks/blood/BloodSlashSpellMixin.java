/*
 * Replaces the Blood Slash cast with two slash projectiles when the cross attribute is at least
 * 1.0. The slashes are fanned 20 degrees to either side of the caster's aim. The injection runs at
 * the head of onCast and cancels it, so the original single slash is not fired in that case.
 * Without the attribute the original method runs untouched.
 */
package com.example.examplemod.mixin.ironsspellbooks.blood;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.blood.BloodSlashSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BloodSlashSpell.class, remap = false)
public class BloodSlashSpellMixin {
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectCrossSlash(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance crossAttr = entity.getAttribute(ModAttributes.BLOOD_SLASH_CROSS.getDelegate());
        if (crossAttr != null && crossAttr.getValue() >= 1.0) {
            // The mixin is merged into the spell class, so this is the spell instance; the cast
            // through Object only satisfies the compiler. Each slash deals 85% of spell power,
            // e.g. power 20 gives 17 per slash.
            float damage = ((BloodSlashSpell)(Object)this).getSpellPower(spellLevel, entity) * 0.85f;
            net.minecraft.world.phys.Vec3 look = entity.getLookAngle();

            // Disparar doble Cross Slash en forma de X
            float[] angles = {-20.0f, 20.0f};
            for (float angle : angles) {
                io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile slash = new io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile(world, entity);
                slash.setPos(entity.getEyePosition());
                
                // Converts degrees to radians (pi/180). yRot turns the aim around the vertical
                // axis only, so the caster's pitch is kept.
                float rad = angle * 0.017453292f;
                net.minecraft.world.phys.Vec3 rotatedAim = look.yRot(rad);
                
                slash.shoot(rotatedAim);
                slash.setDamage(damage);
                world.addFreshEntity(slash);
            }

            // Cancelling after both spawns skips the rest of the original onCast.
            ci.cancel();
        }
    }
}
