package com.example.examplemod.mixin.ironsspellbooks.evocation;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.spells.evocation.ShieldSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ShieldSpell.class, remap = false)
public class ShieldSpellMixin {
    @org.spongepowered.asm.mixin.injection.Inject(method = "onCast", at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void injectOverloadShield(net.minecraft.world.level.Level level, int spellLevel, net.minecraft.world.entity.LivingEntity entity, io.redspace.ironsspellbooks.api.spells.CastSource castSource, io.redspace.ironsspellbooks.api.magic.MagicData playerMagicData, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        var overloadAttr = entity.getAttribute(ModAttributes.SHIELD_DEFLECTION_OVERLOAD.getDelegate());
        if (overloadAttr != null && overloadAttr.getValue() >= 1.0) {
            // The body runs once per shield entity within 5 blocks, including shields of other
            // casts or casters. Each one adds absorption again.
            level.getEntitiesOfClass(io.redspace.ironsspellbooks.entity.spells.shield.ShieldEntity.class, entity.getBoundingBox().inflate(5.0)).forEach(shield -> {
                float evokPower = (float) entity.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER);
                // A power of 1.0 adds 2.5 absorption for each shield found.
                entity.setAbsorptionAmount(entity.getAbsorptionAmount() + evokPower * 2.5f);
                // Sets the charge count to 1 rather than adding, so several shields still leave
                // one charge.
                entity.getPersistentData().putInt("EvocationPenetrationCharges", 1);
            });
        }
    }
}
