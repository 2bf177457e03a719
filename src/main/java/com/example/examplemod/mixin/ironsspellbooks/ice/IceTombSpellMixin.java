/*
 * Adds a frost explosion to Ice Tomb when the caster's absolute zero attribute is 1.0 or more. The
 * spell's own duration, less two ticks, sets when a scheduled task fires. If the caster is still
 * alive at that point, the task plays an explosion, damages and freezes each non-allied living
 * entity in a box around the caster, and throws them outward.
 */
package com.example.examplemod.mixin.ironsspellbooks.ice;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.spells.ice.IceTombSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = IceTombSpell.class, remap = false)
public class IceTombSpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectAbsoluteZeroExplosion(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance zeroAttr = entity.getAttribute(ModAttributes.ICE_TOMB_ABSOLUTE_ZERO.getDelegate());
        if (zeroAttr != null && zeroAttr.getValue() >= 1.0) {
            if (world instanceof ServerLevel serverLevel) {
                // The duration is truncated to whole ticks; for a duration of 100, the task runs
                // 98 ticks after the cast.
                int duration = (int) ((IceTombSpell)(Object)this).getDuration(spellLevel, entity);
                
                // Schedule explosion slightly before tomb crumble
                DelayedServerTasks.schedule(serverLevel.getServer(), duration - 2, () -> {
                    // The caster may have died during the wait, in which case nothing happens.
                    if (!entity.isAlive()) return;

                    // Position and ice power are read when the task runs, so the burst centres on
                    // wherever the caster is at that moment.
                    Vec3 burstPos = entity.position();
                    float blastRadius = 8.0F;
                    float baseIcePower = (float) entity.getAttributeValue(AttributeRegistry.ICE_SPELL_POWER);
                    // Example: ice power 1.5 gives 20 + 3 = 23 damage to each victim.
                    float explosionDamage = 20.0F + (baseIcePower * 2.0F);

                    // Confirm explosion sound and visuals
                    serverLevel.playSound(null, burstPos.x, burstPos.y, burstPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 3.0f, 1.4f);
                    serverLevel.playSound(null, burstPos.x, burstPos.y, burstPos.z, SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 4.0f, 0.5f);
                    serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, burstPos.x, burstPos.y + 1.0, burstPos.z, 2, 0, 0, 0, 0);
                    serverLevel.sendParticles(ParticleHelper.SNOWFLAKE, burstPos.x, burstPos.y + 1.0, burstPos.z, 200, blastRadius * 0.5, 1.0, blastRadius * 0.5, 0.3);

                    // Damage & Apply Knockbacks
                    AABB burstBox = new AABB(burstPos, burstPos).inflate(blastRadius);
                    // The box reaches 8 blocks on each axis, so entities in its corners up to
                    // about 13.9 blocks away are hit as well.
                    for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, burstBox)) {
                        if (victim != entity && !victim.isAlliedTo(entity)) {
                            // Each victim gets a fresh source with no invulnerability frames, so
                            // each one takes the full hit.
                            SpellDamageSource src = ((IceTombSpell)(Object)this).getDamageSource(entity);
                            src.setFreezeTicks(180); // Massive freeze
                            src.setIFrames(0); // Always applies
                            DamageSources.applyDamage(victim, explosionDamage, src);

                            // High-powered warding knockback
                            Vec3 push = victim.position().subtract(burstPos).normalize().scale(1.6).add(0, 0.4, 0);
                            victim.setDeltaMovement(push);
                            victim.hurtMarked = true;
                        }
                    }
                });
            }
        }
    }
}
