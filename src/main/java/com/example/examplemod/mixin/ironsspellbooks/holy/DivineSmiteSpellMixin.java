/*
 * Adds a judgment effect to Divine Smite casts when the caster's judgment attribute is 1.0 or
 * more. Two server ticks after the cast, a scheduled task finds non-allied living entities near
 * the caster. It replaces any earlier shred on their spell resistance with a timed 35% cut, then
 * writes the caster's UUID and an 8-second timer into their persistent data for other code to
 * read.
 */
package com.example.examplemod.mixin.ironsspellbooks.holy;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;
import com.example.examplemod.util.TimedAttributeModifier;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.holy.DivineSmiteSpell;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DivineSmiteSpell.class, remap = false)
public class DivineSmiteSpellMixin {

    /**
     * A fixed modifier id lets a second judgment on the same victim find and remove the earlier
     * shred instead of adding another one.
     */
    private static final ResourceLocation JUDGMENT_SHRED_ID = ResourceLocation.fromNamespaceAndPath("examplemod", "smite_judgment_shred");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectJudgmentDebuff(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance judgeAttr = entity.getAttribute(ModAttributes.DIVINE_SMITE_JUDGMENT.getDelegate());
        // The attribute works as an on/off flag: a value of 0.99 does nothing, while 1.0 or more
        // enables the judgment.
        if (judgeAttr != null && judgeAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {
                // Wait a couple of ticks, then judge nearby enemies
                DelayedServerTasks.schedule(serverLevel.getServer(), 2, () -> {
                    // The box is the caster's bounding box at task time, grown by 3.5 blocks on
                    // every side, so a mob 3 blocks past the caster's edge is caught and one 4
                    // blocks past is not; the caster and its allies are filtered out.
                    List<LivingEntity> victims = level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(3.5), e -> e != entity && !e.isAlliedTo(entity));
                    for (LivingEntity victim : victims) {
                        // 1. Shred Spell Resist by 35% (-0.35)
                        AttributeInstance resist = victim.getAttribute(AttributeRegistry.SPELL_RESIST);
                        if (resist != null) {
                            // Removing first keeps the shred from stacking, so two smites in a row
                            // leave a single 0.65 factor rather than 0.65 × 0.65.
                            resist.removeModifier(JUDGMENT_SHRED_ID);
                            // ADD_MULTIPLIED_TOTAL scales the final value by 0.65, so a resist of
                            // 1.0 becomes 0.65, for the 8 seconds of the judgment.
                            ModAttachments.apply(victim, new TimedAttributeModifier(AttributeRegistry.SPELL_RESIST, JUDGMENT_SHRED_ID, -0.35, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 160));
                        }
                        // 2. Tag the victim with the caster and a judgment timer
                        victim.getPersistentData().putUUID("JudgedByCaster", entity.getUUID());
                        // Each new judgment overwrites the caster UUID and resets the timer, so
                        // the latest caster owns the mark.
                        victim.getPersistentData().putInt("JudgedTimer", 160); // 8 seconds
                    }
                });
            }
        }
    }
}
