/*
 * Adds a dawn flare to Sunbeam when the caster's flare attribute is 1.0 or more. The flare centre
 * is four blocks ahead of the caster unless the cast carries a target position. Ten scheduled
 * pulses, ten ticks apart, each show particles, deal holy damage to non-allies in a box around the
 * centre, and give mana to the caster and allied players inside it. The centre and the holy power
 * are fixed at cast time and shared by all pulses.
 */
package com.example.examplemod.mixin.ironsspellbooks.holy;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.spells.holy.SunbeamSpell;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SunbeamSpell.class, remap = false)
public class SunbeamSpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectDawnFlare(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance flareAttr = entity.getAttribute(ModAttributes.SUNBEAM_DAWN_FLARE.getDelegate());
        if (flareAttr != null && flareAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {
                // Target position
                Vec3 flareOrigin = entity.position().add(entity.getForward().scale(4.0));
                if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
                    Vec3 pos = castTargetingData.getTargetPosition(serverLevel);
                    // A targeted cast whose target position is null keeps the forward default.
                    if (pos != null) flareOrigin = pos;
                }

                final Vec3 center = flareOrigin;
                // Holy power is read once here, so later changes to the caster's holy power don't
                // alter pulses already scheduled.
                final float holyPower = (float) entity.getAttributeValue(AttributeRegistry.HOLY_SPELL_POWER);

                // Run a dynamic repeating task to simulate the Solar Flare area over 5 seconds (100 ticks, ticking twice a sec)
                for (int tick = 0; tick < 100; tick += 10) {
                    // The scheduled delays are 0, 10, …, 90, which gives ten pulses.
                    DelayedServerTasks.schedule(serverLevel.getServer(), tick, () -> {
                        // Visuals
                        serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, center.x, center.y + 0.2, center.z, 25, 2.5, 0.2, 2.5, 0.1);
                        serverLevel.sendParticles(ParticleHelper.WISP, center.x, center.y + 1.0, center.z, 15, 2.0, 1.0, 2.0, 0.05);

                        // Find targets every tick interval
                        AABB stormBox = new AABB(center, center).inflate(4.0);
                        // The box reaches 4 blocks from the centre on each axis, forming an
                        // 8-block cube.
                        for (LivingEntity enemy : serverLevel.getEntitiesOfClass(LivingEntity.class, stormBox, e -> e != entity && !e.isAlliedTo(entity))) {
                            // Example: holy power 2.0 gives 0.8 damage per pulse, or 1.6 against
                            // undead, so up to 8 or 16 over all ten pulses.
                            float tickDamage = holyPower * 0.4f;
                            boolean isUndead = enemy.getType().is(EntityTypeTags.UNDEAD) || enemy.isInvertedHealAndHarm();
                            if (isUndead) {
                                tickDamage *= 2.0f; // Double damage versus undead
                            }
                            // Each hit gets a fresh source, taken from the Sunbeam instance
                            // through the Object cast. Zero invulnerability frames keep a pulse
                            // from being swallowed by invulnerability left over from the previous
                            // pulse.
                            SpellDamageSource src = ((SunbeamSpell)(Object)this).getDamageSource(entity);
                            src.setIFrames(0);
                            DamageSources.applyDamage(enemy, tickDamage, src);
                        }

                        // Mana Regeneration on allies
                        for (LivingEntity ally : serverLevel.getEntitiesOfClass(LivingEntity.class, stormBox, a -> a == entity || a.isAlliedTo(entity))) {
                            // Only players receive mana here, and the caster qualifies through a
                            // == entity. With holy power 2.0, each pulse adds 0.3 mana.
                            if (ally instanceof ServerPlayer allyPlayer) {
                                MagicData allyMagic = MagicData.getPlayerMagicData(allyPlayer);
                                // Restore mana flat bonus
                                allyMagic.addMana(holyPower * 0.15f);
                            }
                        }
                    });
                }
            }
        }
    }
}
