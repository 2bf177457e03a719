/*
 * Extends Fortify so that a caster whose martyr attribute is 1.0 or more marks nearby allies and
 * the caster's own summons, writing the caster's UUID and a 2400-tick timer into their persistent
 * data for other code to read.
 */
package com.example.examplemod.mixin.ironsspellbooks.holy;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.holy.FortifySpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FortifySpell.class, remap = false)
public class FortifySpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectMartyrTag(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance martyrAttr = entity.getAttribute(ModAttributes.FORTIFY_MARTYR_AEGIS.getDelegate());
        if (martyrAttr != null && martyrAttr.getValue() >= 1.0) {
            // Find all allies and summons within 8 blocks of the caster
            float radius = 8.0f;
            // The box is a 16-block cube centred on the caster's position, so entities in its
            // corners up to about 13.9 blocks away are included.
            AABB box = new AABB(entity.position().subtract(radius, radius, radius), entity.position().add(radius, radius, radius));
            
            level.getEntitiesOfClass(LivingEntity.class, box).forEach(target -> {
                // An entity counts if it is allied to the caster or if its persistent data holds a
                // Summoner UUID equal to the caster's; hasUUID is checked before getUUID so
                // untagged entities are skipped, and the caster itself is excluded.
                if (target != entity && (target.isAlliedTo(entity) || (target.getPersistentData().hasUUID("Summoner") && entity.getUUID().equals(target.getPersistentData().getUUID("Summoner"))))) {
                    // Tag them with the Martyr Protector UUID and 120 seconds (2400 ticks) of duration
                    target.getPersistentData().putUUID("MartyrProtector", entity.getUUID());
                    // Recasting refreshes the timer to the full 2400 and replaces any earlier
                    // protector UUID.
                    target.getPersistentData().putInt("MartyrTimer", 2400);
                }
            });
        }
    }
}
