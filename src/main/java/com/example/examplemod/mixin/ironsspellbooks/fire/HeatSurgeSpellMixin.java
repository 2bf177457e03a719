/*
 * Turns a heat surge cast into a lingering area on the server when the caster's cinder domain
 * attribute is at least 1. Ten pulses are scheduled at 0, 20 and so on up to 180 ticks, around the
 * spot where the caster stood when casting. Each pulse spawns flame and ember particles, then
 * gives every non-allied living entity in range a spell resistance shred that deepens with each
 * pulse. The shred is held by a timed modifier applied through the mod's attachments. The center
 * and radius are fixed at cast time, so the area does not follow the caster.
 */
package com.example.examplemod.mixin.ironsspellbooks.fire;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;
import com.example.examplemod.util.TimedAttributeModifier;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.fire.HeatSurgeSpell;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeatSurgeSpell.class, remap = false)
public class HeatSurgeSpellMixin {
    /**
     * A shared id lets each pulse replace the previous shred on a victim instead of stacking.
     */
    private static final net.minecraft.resources.ResourceLocation CINDER_SHRED_ID = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("examplemod", "cinder_resist_shred");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectCinderDomain(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        var domainAttr = entity.getAttribute(ModAttributes.HEAT_SURGE_CINDER_DOMAIN.getDelegate());
        if (domainAttr != null && domainAttr.getValue() >= 1.0 && level instanceof ServerLevel serverLevel) {
            Vec3 domainCenter = entity.position();
            // The radius comes from the spell's own getRadius, reached by casting the mixin
            // through Object, and is computed once for all ten pulses.
            float radius = ((HeatSurgeSpell) (Object) this).getRadius(spellLevel, entity);
            // Pulse once per second for ten seconds at the cast position
            for (int tick = 0; tick < 200; tick += 20) {
                // The copy is needed because the lambda can only capture an effectively final
                // variable, and the loop variable changes.
                final int currentTick = tick;
                DelayedServerTasks.schedule(serverLevel.getServer(), tick, () -> {
                    // The particles spread over 0.7 and 0.5 of the radius, so they gather inside
                    // the area the pulse affects.
                    serverLevel.sendParticles(ParticleTypes.FLAME, domainCenter.x, domainCenter.y + 0.1, domainCenter.z, 20, radius * 0.7, 0.1, radius * 0.7, 0.02);
                    serverLevel.sendParticles(io.redspace.ironsspellbooks.util.ParticleHelper.EMBERS, domainCenter.x, domainCenter.y + 0.5, domainCenter.z, 15, radius * 0.5, 0.3, radius * 0.5, 0.05);
                    // A zero-size box inflated by the radius spans 2 * radius on every axis, so
                    // the area is a cube around the center, not a circle.
                    net.minecraft.world.phys.AABB domainBox = new net.minecraft.world.phys.AABB(domainCenter, domainCenter).inflate(radius);
                    for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, domainBox)) {
                        if (victim != entity && !victim.isAlliedTo(entity)) {
                            var resist = victim.getAttribute(AttributeRegistry.SPELL_RESIST);
                            if (resist != null) {
                                // Penalty grows by 5% per pulse, capped at 8 pulses
                                double currentPenalty = -0.05 * Math.min(8, (currentTick / 20) + 1);
                                // The current modifier is removed before the timed one is applied,
                                // so the deeper value replaces the shallower one instead of being
                                // added beside it.
                                resist.removeModifier(CINDER_SHRED_ID);
                                // Each pulse restarts a 30-tick timer, so the shred wears off
                                // 1.5 seconds after the last pulse that reached the victim.
                                ModAttachments.apply(victim, new TimedAttributeModifier(AttributeRegistry.SPELL_RESIST, CINDER_SHRED_ID, currentPenalty, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 30));
                            }
                        }
                    }
                });
            }
        }
    }
}
