/*
 * Replaces thunder step with a plasma lance when the caster's shear attribute is at least 1. It
 * cancels the original cast, teleports the caster up to 24 blocks using the teleport spell's
 * location search, and then treats the segment from the caster's old body centre to the
 * destination as a beam. Particles are drawn along that segment every half block. Each non-allied
 * entity whose centre lies within 1.5 blocks of the segment takes twice the caster's lightning
 * spell power as damage and is slowed. Entities without the attribute, or casts off the server,
 * fall through to the normal spell.
 */
package com.example.examplemod.mixin.ironsspellbooks.lightning;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;
import io.redspace.ironsspellbooks.spells.lightning.ThunderStepSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ThunderStepSpell.class, remap = false)
public class ThunderStepSpellMixin {

    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectPlasmaShear(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance shearAttr = entity.getAttribute(ModAttributes.THUNDER_STEP_SHEAR.getDelegate());

        if (shearAttr != null && shearAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {
                // Cancelling before anything else means none of the spell's own cast logic runs on
                // this path.
                ci.cancel(); // Suppress the original teleportation

                float distance = 24.0F; // Fixed distance for the plasma lance
                // The start is captured before teleporting, at half eye height, so the beam begins
                // at the old body centre, not the feet.
                Vec3 startPos = entity.position().add(0, entity.getEyeHeight() * 0.5, 0);

                // Calculate the intended destination
                Vec3 dest = TeleportSpell.findTeleportLocation(level, entity, distance);

                // Execute the teleportation
                Utils.handleSpellTeleport((ThunderStepSpell) (Object) this, entity, dest);
                // Clearing fall distance stops the jump from counting toward fall damage after
                // landing.
                entity.resetFallDistance();

                serverLevel.playSound(null, dest.x, dest.y, dest.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 2.5F, 1.4F);

                // Trace the "Plasma Lance" line from start to finish
                Vec3 line = dest.subtract(startPos);
                double lineLength = line.length();
                Vec3 dir = line.normalize();
                // Damage scales only with lightning spell power, not spell level: power 1.5 gives
                // 3.0.
                float shearDamage = (float) entity.getAttributeValue(AttributeRegistry.LIGHTNING_SPELL_POWER) * 2.0F;

                // Points are spaced 0.5 apart, so a 24-block line gets 48 points; if the
                // destination equals the start, the length is 0 and no particles are sent.
                for (double d = 0; d < lineLength; d += 0.5) {
                    Vec3 p = startPos.add(dir.scale(d));

                    // Render the electric beam along the path
                    serverLevel.sendParticles(new ZapParticleOption(p.add(0, 0.5, 0)), p.x, p.y, p.z, 1, 0, 0, 0, 0);
                    serverLevel.sendParticles(ParticleHelper.ELECTRICITY, p.x, p.y, p.z, 2, 0.1, 0.1, 0.1, 0.05);
                }

                // Shear/Shred Enemies along the path
                AABB pathBox = new AABB(startPos, dest).inflate(1.5D);
                for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, pathBox, e -> {
                    // The box spans the corners of a diagonal jump; only enemies whose middle is within
                    // 1.5 blocks of the line itself are hit.
                    Vec3 mid = e.getBoundingBox().getCenter();
                    Vec3 nearest = startPos.add(dir.scale(Mth.clamp(mid.subtract(startPos).dot(dir), 0, lineLength)));
                    return e != entity && !e.isAlliedTo(entity) && nearest.distanceTo(mid) <= 1.5D;
                })) {
                    // Each victim gets its own damage source with invulnerability ticks set to
                    // zero.
                    SpellDamageSource src = ((ThunderStepSpell) (Object) this).getDamageSource(entity);
                    src.setIFrames(0);
                    DamageSources.applyDamage(victim, shearDamage, src);

                    // Slow them down as if their muscles were electrocuted
                    victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 4, false, false));
                }

            }
        }
    }
}
