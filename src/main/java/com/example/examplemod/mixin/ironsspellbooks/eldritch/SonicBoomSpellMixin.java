/*
 * After a Sonic Boom cast completes, applies blindness, slowness and darkness to each non-allied
 * entity near the boom's line, when the resonance shatter attribute is at least 1.0. It then hits
 * the entities around each afflicted one with splash damage and knockback. The injection sits at
 * the tail of onCast and never cancels, so the original boom's effects happen first.
 */
package com.example.examplemod.mixin.ironsspellbooks.eldritch;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.eldritch.SonicBoomSpell;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SonicBoomSpell.class, remap = false)
public class SonicBoomSpellMixin {
    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectResonanceShatter(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Returning on the client also makes the ServerLevel cast for the sound valid.
        if (level.isClientSide) return;

        AttributeInstance shatterAttr = entity.getAttribute(ModAttributes.SONIC_RESONANCE_SHATTER.getDelegate());
        if (shatterAttr != null && shatterAttr.getValue() >= 1.0) {
            float range = SonicBoomSpell.getRange(spellLevel, entity);
            net.minecraft.world.phys.Vec3 start = entity.getEyePosition();
            // getForward follows the caster's rotation, so end lies range blocks along the aim
            // from the eyes.
            net.minecraft.world.phys.Vec3 end = start.add(entity.getForward().scale(range));

            // expandTowards stretches the caster's box to cover the whole line, and inflate adds
            // 1.5 blocks on every side. Since the box is axis-aligned, a diagonal aim covers far
            // more than a thin beam.
            net.minecraft.world.phys.AABB searchBox = entity.getBoundingBox()
                    .expandTowards(end.subtract(start)).inflate(1.5);

            for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, searchBox)) {
                if (victim != entity && !victim.isAlliedTo(entity)) {
                    // Resonancia paralizante (Ceguera, Lentitud y Oscuridad)
                    victim.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0, false, false));
                    // Amplifier 4 gives Slowness V for 50 ticks. Blindness lasts 60 ticks and
                    // darkness 80, all without particles.
                    victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 4, false, false));
                    victim.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0, false, false));

                    // Sonido de resonancia sónica en el objetivo afectado
                    net.minecraft.world.phys.Vec3 shatterOrigin = victim.position();
                    ((net.minecraft.server.level.ServerLevel) level).playSound(null, shatterOrigin.x, shatterOrigin.y, shatterOrigin.z, net.minecraft.sounds.SoundEvents.WARDEN_SONIC_BOOM, net.minecraft.sounds.SoundSource.PLAYERS, 2.0f, 1.4f);

                    // Daño en área alrededor del objetivo afectado
                    for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, victim.getBoundingBox().inflate(4.5))) {
                        // The splash skips the caster and the afflicted entity itself. Afflicted
                        // entities standing within 4.5 blocks of each other still damage one
                        // another, so an entity near two afflicted ones is hit twice.
                        if (nearby != entity && nearby != victim && !nearby.isAlliedTo(entity)) {
                            // Splash damage is 45% of spell power, e.g. 8.1 at power 18.
                            io.redspace.ironsspellbooks.damage.DamageSources.applyDamage(
                                    nearby, ((SonicBoomSpell)(Object)this).getSpellPower(spellLevel, entity) * 0.45f, ((SonicBoomSpell)(Object)this).getDamageSource(entity)
                            );
                            net.minecraft.world.phys.Vec3 knockDir = nearby.position().subtract(shatterOrigin).normalize();
                            // Passing the negated direction pushes each entity away from the
                            // afflicted one, at strength 0.8.
                            nearby.knockback(0.8, -knockDir.x, -knockDir.z);
                        }
                    }
                }
            }
        }
    }
}
