/*
 * When the caster's overload attribute is at least 1, the shield cast is followed by a bonus for
 * each shield entity within 5 blocks. Each one gives the caster extra absorption equal to 2.5
 * times evocation power and sets one evocation penetration charge in persistent data. Before the
 * absorption is set, the caster's max absorption is raised through a single transient modifier so
 * that the new amount fits under the cap.
 */
package com.example.examplemod.mixin.ironsspellbooks.evocation;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.spells.evocation.ShieldSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ShieldSpell.class, remap = false)
public class ShieldSpellMixin {
    /**
     * A single id means each raise of the cap replaces the last one instead of adding to it.
     */
    private static final net.minecraft.resources.ResourceLocation OVERLOAD_CAP = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("examplemod", "shield_overload_cap");

    @org.spongepowered.asm.mixin.injection.Inject(method = "onCast", at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void injectOverloadShield(net.minecraft.world.level.Level level, int spellLevel, net.minecraft.world.entity.LivingEntity entity, io.redspace.ironsspellbooks.api.spells.CastSource castSource, io.redspace.ironsspellbooks.api.magic.MagicData playerMagicData, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        var overloadAttr = entity.getAttribute(ModAttributes.SHIELD_DEFLECTION_OVERLOAD.getDelegate());
        if (overloadAttr != null && overloadAttr.getValue() >= 1.0) {
            // Every shield entity in range counts, not only the caster's own. Each one adds
            // another grant, because the lambda reads the current absorption each time.
            level.getEntitiesOfClass(io.redspace.ironsspellbooks.entity.spells.shield.ShieldEntity.class, entity.getBoundingBox().inflate(5.0)).forEach(shield -> {
                float evokPower = (float) entity.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER);
                // For example, 4 absorption with an evocation power of 1.2 gives 4 + 3 = 7.
                float absorption = entity.getAbsorptionAmount() + evokPower * 2.5f;
                // Absorption is capped by the max absorption attribute (0 unless raised), so the cap
                // is raised to cover it; each raise replaces the last.
                var maxAbsorption = entity.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_ABSORPTION);
                maxAbsorption.removeModifier(OVERLOAD_CAP);
                // The value is read after the old raise is removed, and only the shortfall is
                // added. With a max of 5 and an absorption of 7, it adds 2 and the cap becomes
                // exactly 7. Math.max keeps the added amount from going negative.
                maxAbsorption.addTransientModifier(new net.minecraft.world.entity.ai.attributes.AttributeModifier(OVERLOAD_CAP, Math.max(0, absorption - maxAbsorption.getValue()), net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE));
                entity.setAbsorptionAmount(absorption);
                // The charge is set to 1, not incremented, so repeated grants still leave exactly
                // one charge.
                entity.getPersistentData().putInt("EvocationPenetrationCharges", 1);
            });
        }
    }
}
