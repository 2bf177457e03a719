/*
 * When the caster's crucifixion attribute is at least 1.0, adds extra status effects to the
 * spell's target before the normal Acupuncture cast runs on the server. The injection sits at the
 * head of onCast and never cancels, so the original spell still proceeds afterward. The target is
 * read from the cast data stored in the caster's MagicData.
 */
package com.example.examplemod.mixin.ironsspellbooks.blood;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.spells.blood.AcupunctureSpell;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AcupunctureSpell.class, remap = false)
public class AcupunctureSpellMixin {
    @Inject(method = "onCast", at = @At("HEAD"))
    private void injectCrucifixion(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Returning on the client also makes the ServerLevel cast below valid.
        if (world.isClientSide) return;

        AttributeInstance crucAttr = entity.getAttribute(ModAttributes.ACUPUNCTURE_CRUCIFIXION.getDelegate());
        // The attribute works as an on/off switch: if it is missing or below 1.0, the spell runs
        // unchanged.
        if (crucAttr != null && crucAttr.getValue() >= 1.0) {
            // Only casts carrying TargetEntityCastData have a target; any other cast data skips
            // the bonus.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
                LivingEntity targetEntity = targetData.getTarget((net.minecraft.server.level.ServerLevel) world);
                if (targetEntity != null) {
                    // Aplicar rigidez extrema (crucificado en el aire)
                    targetEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 45, 6, false, false));
                    // Durations are in ticks and amplifiers count from zero, so this is Levitation
                    // II for 35 ticks and the line above is Slowness VII for 45 ticks. The two
                    // false flags make each effect non-ambient and hide its particles.
                    targetEntity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 35, 1, false, false));
                    // Weakness II lasts 100 ticks, about five seconds, and outlasts the hold.
                    targetEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1, false, false));
                }
            }
        }
    }
}
