/*
 * Adds a delayed fang shred to the fang ward spell. It runs only on the server, and only when the
 * caster's shred attribute is at least 1. After 10 ticks, a task finds living entities around the
 * caster that are not allied with it. It lowers each one's spell resistance, and any of them that
 * are casting have the cast reset and take backlash damage. The task captures the world, caster
 * and spell level from the cast, so it reads the caster's position and evocation power when it
 * runs, not at cast time.
 */
package com.example.examplemod.mixin.ironsspellbooks.evocation;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.evocation.FangWardSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FangWardSpell.class, remap = false)
public class FangWardSpellMixin {
    /**
     * The id is fixed, so a second shred on the same victim replaces the first one instead of
     * stacking.
     */
    private static final ResourceLocation SHRED_ID = ResourceLocation.fromNamespaceAndPath("examplemod", "fang_shred_debuff");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectFangShred(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        var shredAttr = entity.getAttribute(ModAttributes.FANG_WARD_SHRED.getDelegate());
        if (shredAttr != null && shredAttr.getValue() >= 1.0 && world instanceof ServerLevel serverLevel) {
            // Runs half a second after the cast, once the fangs have come up
            DelayedServerTasks.schedule(serverLevel.getServer(), 10, () -> {
                // The radius grows by half a block per spell level, since the division by 3.0 is
                // done in doubles. Level 1 gives 1.5 * 2 + 1 = 4.0, and level 4 gives 1.5 * 3 + 1
                // = 5.5.
                double radius = (1.5 * (2 + (spellLevel - 1) / 3.0)) + 1.0;
                java.util.List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(radius), e -> e != entity && !e.isAlliedTo(entity));
                for (LivingEntity victim : targets) {
                    var resistInst = victim.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST);
                    if (resistInst != null) {
                        // The old modifier is removed by id first, so a repeated cast refreshes
                        // the penalty and keeps it at a single -40%.
                        resistInst.removeModifier(SHRED_ID);
                        // ADD_MULTIPLIED_TOTAL scales the final value by 1 - 0.40, so a resistance
                        // of 1.0 becomes 0.6.
                        resistInst.addTransientModifier(new net.minecraft.world.entity.ai.attributes.AttributeModifier(SHRED_ID, -0.40, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                    }
                    MagicData victimData = MagicData.getPlayerMagicData(victim);
                    if (victimData != null && victimData.isCasting()) {
                        // Interrupt the victim's cast and hit them with backlash damage
                        victimData.resetCastingState();
                        // Backlash scales with the caster's current evocation power, so a power of
                        // 1.2 gives 1.8 damage.
                        float backlash = (float) entity.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER) * 1.5f;
                        // Going through Object lets the mixin cast itself to the spell it is
                        // applied to and use that spell's own damage source.
                        io.redspace.ironsspellbooks.damage.DamageSources.applyDamage(victim, backlash, ((FangWardSpell) (Object) this).getDamageSource(entity));
                    }
                }
            });
        }
    }
}
