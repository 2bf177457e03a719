/*
 * Adds a blast on arrival to Frost Step when the caster's avalanche attribute is 1.0 or more. One
 * tick after the cast, a task at the caster's new position plays sound and particles and damages
 * each non-allied living entity in range with freezing ice damage. If anything was hit, the caster
 * gains absorption scaled by the hit count. A fixed-id max-absorption modifier is raised as needed
 * so the granted absorption is not clipped.
 */
package com.example.examplemod.mixin.ironsspellbooks.ice;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.spells.ice.FrostStepSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FrostStepSpell.class, remap = false)
public class FrostStepSpellMixin {
    /**
     * The fixed id lets each cast replace its own max-absorption raise rather than stacking a new
     * one.
     */
    private static final ResourceLocation AVALANCHE_CAP = ResourceLocation.fromNamespaceAndPath("examplemod", "frost_step_avalanche_cap");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectAvalancheArrival(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance avalancheAttr = entity.getAttribute(ModAttributes.FROST_STEP_AVALANCHE.getDelegate());
        if (avalancheAttr != null && avalancheAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {
                // Run one tick later, at the caster's arrival position
                DelayedServerTasks.schedule(serverLevel.getServer(), 1, () -> {
                    // The position is read inside the task, so it reflects where the caster ended
                    // up rather than where the cast began.
                    Vec3 arrivalPos = entity.position();
                    float radius = 4.5F;
                    // Example: ice power 1.5 gives 1.8 damage per victim.
                    float damage = (float) entity.getAttributeValue(AttributeRegistry.ICE_SPELL_POWER) * 1.2F;

                    // Sound & Particles (Massive Shockwave blast)
                    serverLevel.playSound(null, arrivalPos.x, arrivalPos.y, arrivalPos.z, SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 2.5f, 0.7f);
                    serverLevel.sendParticles(ParticleHelper.SNOWFLAKE, arrivalPos.x, arrivalPos.y + 0.5, arrivalPos.z, 80, radius * 0.6, 0.3, radius * 0.6, 0.1);
                    serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, arrivalPos.x, arrivalPos.y + 0.2, arrivalPos.z, 60, radius * 0.5, 0.2, radius * 0.5, 0.2);

                    // Apply blast and damage
                    AABB hitArea = new AABB(arrivalPos, arrivalPos).inflate(radius);
                    // The hit box reaches 4.5 blocks from the arrival point on each axis, and the
                    // caster and its allies are left out.
                    List<LivingEntity> victims = serverLevel.getEntitiesOfClass(LivingEntity.class, hitArea, e -> e != entity && !e.isAlliedTo(entity));
                    
                    for (LivingEntity victim : victims) {
                        // Each victim gets a new source with freeze set and no invulnerability
                        // frames, so every victim takes the hit even if it was damaged recently.
                        SpellDamageSource dmgSrc = ((FrostStepSpell)(Object)this).getDamageSource(entity);
                        dmgSrc.setFreezeTicks(140); // Apply deep freeze
                        dmgSrc.setIFrames(0); // Always apply
                        DamageSources.applyDamage(victim, damage, dmgSrc);
                    }

                    // Grant Self-Buff shield absorption (at most 20 per cast)
                    if (!victims.isEmpty()) {
                        // Example: 3 victims at 1.8 damage give 3 × 0.63 = 1.89 extra absorption,
                        // while 8 victims at 10 damage give 28, which is cut to 20 on the next
                        // line.
                        float shieldAmount = victims.size() * (damage * 0.35f);
                        float absorption = entity.getAbsorptionAmount() + Math.min(20.0f, shieldAmount);
                        // Absorption is capped by the max absorption attribute (0 unless raised), so
                        // the cap is raised to cover it; each raise replaces the last.
                        AttributeInstance maxAbsorption = entity.getAttribute(Attributes.MAX_ABSORPTION);
                        maxAbsorption.removeModifier(AVALANCHE_CAP);
                        // Once the old modifier is removed, the new one adds only the shortfall.
                        // With a cap of 0 and 12 absorption it adds 12; if other sources already
                        // put the cap at 16, it adds 0.
                        maxAbsorption.addTransientModifier(new AttributeModifier(AVALANCHE_CAP, Math.max(0, absorption - maxAbsorption.getValue()), AttributeModifier.Operation.ADD_VALUE));
                        entity.setAbsorptionAmount(absorption);
                    }
                });
            }
        }
    }
}
