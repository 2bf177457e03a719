package com.example.examplemod.mixin.ironsspellbooks.nature;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.nature.OakskinSpell;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Only entities whose ancient thorns attribute is at least 1 get the thorns timer and lose
 * Oakskin's slowness.
 */
@Mixin(value = OakskinSpell.class, remap = false)
public class OakskinSpellMixin {

    /**
     * TAIL so this runs after onCast has applied the slowness that is removed here.
     */
    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectAncientThornsBuff(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Fetch the attribute from gear.
        AttributeInstance thornsAttr = entity.getAttribute(ModAttributes.OAKSKIN_ANCIENT_THORNS.getDelegate());

        // Exit early if the artifact attribute is missing or locked
        if (thornsAttr == null || thornsAttr.getValue() < 1.0) {
            return;
        }

        // Remove the slowness that Oakskin applies
        entity.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);

        // Store the thorns duration (spell power in seconds, converted to ticks)
        int duration = (int)(((OakskinSpell) (Object) this).getSpellPower(spellLevel, entity) * 20);
        // The int cast truncates, e.g. spell power 12.5 gives 250 ticks.
        entity.getPersistentData().putInt("AncientThornsTimer", duration);
    }
}
