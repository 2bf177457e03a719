/*
 * When the caster's soul surrogate attribute is at least 1, a persistent SoulSurrogateActive flag
 * is set, right after the scapegoat cast, on every scapegoat entity within 24 blocks that the
 * caster owns.
 */
package com.example.examplemod.mixin.ironsspellbooks.evocation;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.spells.evocation.ScapegoatSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ScapegoatSpell.class, remap = false)
public class ScapegoatSpellMixin {
    @org.spongepowered.asm.mixin.injection.Inject(method = "onCast", at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void tagSoulSurrogate(net.minecraft.world.level.Level world, int spellLevel, net.minecraft.world.entity.LivingEntity entity, io.redspace.ironsspellbooks.api.spells.CastSource castSource, io.redspace.ironsspellbooks.api.magic.MagicData playerMagicData, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        var surrogateAttr = entity.getAttribute(ModAttributes.SCAPEGOAT_SOUL_SURROGATE.getDelegate());
        if (surrogateAttr != null && surrogateAttr.getValue() >= 1.0) {
            // Ownership is compared by reference, so only scapegoats whose owner is this exact
            // caster instance get the flag. Any older scapegoats of the caster that are still in
            // range are flagged again.
            world.getEntitiesOfClass(io.redspace.ironsspellbooks.entity.spells.scapegoat.ScapegoatEntity.class, entity.getBoundingBox().inflate(24.0), goat -> goat.getOwner() == entity).forEach(goat -> goat.getPersistentData().putBoolean("SoulSurrogateActive", true));
        }
    }
}
