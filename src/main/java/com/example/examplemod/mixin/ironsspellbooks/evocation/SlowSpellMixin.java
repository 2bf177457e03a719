/*
 * Adds a chrono stagnation effect to the slow spell. It needs the caster's attribute at least 1
 * and a target entity stored in the cast data. The target's cast time reduction is lowered by a
 * flat 2. If the target is a server player, every running spell cooldown is also lengthened by 120
 * ticks. The target is resolved from the cast data in the server level.
 */
package com.example.examplemod.mixin.ironsspellbooks.evocation;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.spells.evocation.SlowSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SlowSpell.class, remap = false)
public class SlowSpellMixin {
    /**
     * The fixed id lets a repeated cast on the same target replace the debuff instead of stacking
     * it.
     */
    private static final net.minecraft.resources.ResourceLocation CHRONO_DEBUFF = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("examplemod", "chrono_stagnation");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectChronoStasis(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        var chronoAttr = entity.getAttribute(ModAttributes.SLOW_CHRONO_STAGNATION.getDelegate());
        if (chronoAttr != null && chronoAttr.getValue() >= 1.0) {
            // Only casts whose cast data holds a target entity reach the effect; any other cast
            // data, or none, skips it.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
                // This requires the world to be a ServerLevel, because the cast is not checked
                // first.
                LivingEntity targetEntity = targetData.getTarget((net.minecraft.server.level.ServerLevel) world);
                if (targetEntity != null) {
                    var castSpeed = targetEntity.getAttribute(AttributeRegistry.CAST_TIME_REDUCTION);
                    if (castSpeed != null) {
                        castSpeed.removeModifier(CHRONO_DEBUFF);
                        // ADD_VALUE is applied before the multipliers, so with no other modifiers
                        // a value of 1.0 becomes -1.0.
                        castSpeed.addTransientModifier(new net.minecraft.world.entity.ai.attributes.AttributeModifier(CHRONO_DEBUFF, -2.0, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE));
                    }
                    
                    // Cooldowns are pushed back only for server players; other targets get only
                    // the cast-speed penalty.
                    if (targetEntity instanceof net.minecraft.server.level.ServerPlayer enemyPlayer) {
                        // Push every running cooldown of the target back by 120 ticks
                        MagicData enemyMagic = MagicData.getPlayerMagicData(enemyPlayer);
                        // Each entry is added again with its remaining time plus 120, so 40 ticks
                        // remaining becomes 160.
                        enemyMagic.getPlayerCooldowns().getSpellCooldowns().forEach((id, cd) -> 
                            enemyMagic.getPlayerCooldowns().addCooldown(id, cd.getCooldownRemaining() + 120));
                    }
                }
            }
        }
    }
}
