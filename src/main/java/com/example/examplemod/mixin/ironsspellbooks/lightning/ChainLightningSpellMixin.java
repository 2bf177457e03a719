/*
 * Replaces the chain lightning cast with a staged version when the caster's superconductor
 * attribute is at least 1. It builds a pool of living enemies within 10 blocks of the chosen
 * target, with that target first, and schedules one arc per allowed connection, each 2 ticks after
 * the one before. Every arc starts from the previous arc's target, cycles through the pool when it
 * runs short, deals more damage each time and replaces a growing spell-resistance penalty on
 * whatever it hits. Without the attribute, off the server or with no target, the spell's own cast
 * runs unchanged.
 */
package com.example.examplemod.mixin.ironsspellbooks.lightning;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.spells.lightning.ChainLightningSpell;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChainLightningSpell.class, remap = false)
public class ChainLightningSpellMixin {

    /**
     * Fixed modifier id, so each arc can find and remove the penalty an earlier arc left on the
     * same entity.
     */
    private static final ResourceLocation SUPERCONDUCTOR_SHRED = ResourceLocation.fromNamespaceAndPath("examplemod", "superconductor_shred");

    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectSuperconductor(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance condAttr = entity.getAttribute(ModAttributes.CHAIN_LIGHTNING_SUPERCONDUCTOR.getDelegate());

        // Entities without this attribute get null and keep the normal cast; any value from 1
        // upward turns the effect on.
        if (condAttr != null && condAttr.getValue() >= 1.0) {
            // The replacement needs both a server level and cast data that holds a target entity;
            // otherwise the method returns and the spell's own cast runs.
            if (world instanceof ServerLevel serverLevel && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData) {
                LivingEntity firstTarget = targetData.getTarget(serverLevel);

                if (firstTarget != null) {
                    ci.cancel(); // Replace the original cast

                    // Inside a mixin, `this` is the ChainLightningSpell instance at runtime, so
                    // the double cast reaches its methods.
                    int maxBounces = ((ChainLightningSpell) (Object) this).getMaxConnections(spellLevel, entity);
                    float baseDamage = ((ChainLightningSpell) (Object) this).getDamage(spellLevel, entity);
                    double searchRadius = 10.0D;

                    // The box is centred on the first target, not the caster, so later arcs reach
                    // up to 10 blocks from that target on each axis.
                    AABB box = firstTarget.getBoundingBox().inflate(searchRadius);

                    // Create a pool of valid targets. Always include the first target to guarantee bouncing.
                    List<LivingEntity> pool = serverLevel.getEntitiesOfClass(LivingEntity.class, box,
                            e -> e != entity && !e.isAlliedTo(entity) && e.isAlive());

                    // The first target leads the pool, so the first arc hits it. It is there even if
                    // the filter above rejected it, for example an ally. The pool is therefore never
                    // empty, and the modulo below cannot divide by zero.
                    pool.remove(firstTarget);
                    pool.add(0, firstTarget);

                    LivingEntity currentSource = entity;

                    // With zero connections no arc is scheduled, yet the original cast has already
                    // been cancelled.
                    for (int i = 0; i < maxBounces; i++) {
                        final int bounceIndex = i;
                        final LivingEntity src = currentSource;

                        // Force cycling between available targets so it never terminates early
                        LivingEntity nextTarget = pool.get(i % pool.size());
                        // The next iteration's arc starts from this target, so arcs form a chain:
                        // caster to pool[0], pool[0] to pool[1], and so on.
                        currentSource = nextTarget;

                        // Each bounce is delayed by 2 ticks more than the previous one
                        DelayedServerTasks.schedule(serverLevel.getServer(), i * 2, () -> {
                            // A target that died before its delayed arc fires takes no damage and
                            // gets no sound; later arcs may still be drawn from its position.
                            if (!nextTarget.isAlive()) return;

                            // Escalating Damage (20% increase per successive arc)
                            float bounceDamage = baseDamage * (1.0F + bounceIndex * 0.2F);

                            SpellDamageSource dmgSrc = ((ChainLightningSpell) (Object) this).getDamageSource(entity);
                            // A new damage source is built for each arc, and invulnerability ticks
                            // are set to zero on it, because the cycling pool can hit the same
                            // entity again 2 ticks later.
                            dmgSrc.setIFrames(0);

                            DamageSources.applyDamage(nextTarget, bounceDamage, dmgSrc);

                            Vec3 from = src.getBoundingBox().getCenter();
                            Vec3 to = nextTarget.getBoundingBox().getCenter();

                            // One zap particle is sent from the source's centre, carrying the
                            // target's centre as its end point.
                            serverLevel.sendParticles(new ZapParticleOption(to), from.x, from.y, from.z, 1, 0, 0, 0, 0);

                            // Escalating Audio Pitch
                            serverLevel.playSound(null, to.x, to.y, to.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.2F, 1.6F + (bounceIndex * 0.05F));

                            // Escalating Spell Resistance Shred (Strips spell defenses dynamically)
                            AttributeInstance resist = nextTarget.getAttribute(AttributeRegistry.SPELL_RESIST);
                            if (resist != null) {
                                // The penalty grows every second arc and caps at five steps: arcs
                                // 0–1 give -0.1, arcs 2–3 give -0.2, and arc 8 onward gives -0.5.
                                double currentPenalty = -0.1D * Math.min(5, (bounceIndex / 2) + 1);
                                // Removing first replaces any earlier shred, so an entity hit
                                // several times keeps only the latest penalty; the penalties do
                                // not stack.
                                resist.removeModifier(SUPERCONDUCTOR_SHRED);
                                resist.addTransientModifier(new AttributeModifier(SUPERCONDUCTOR_SHRED, currentPenalty, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                            }
                        });
                    }
                }
            }
        }
    }
}
