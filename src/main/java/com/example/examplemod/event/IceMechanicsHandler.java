/*
 * Doubles ice-school spell damage against a target that is fully frozen or chilled, but only when
 * the attacker's shatter attribute is at least 1.0. Each such hit also bypasses invulnerability
 * frames and cuts the victim's spell resistance with a fixed modifier. On the server it plays a
 * glass-break sound and shows snowball particles. The doubling applies to whatever damage value
 * the pre-damage event holds when this listener runs.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber
public class IceMechanicsHandler {

    /**
     * Reusing this ID on every shatter hit replaces the previous resistance shred instead of
     * stacking another one.
     */
    private static final ResourceLocation SHATTER_RESIST_DEBUFF = ResourceLocation.fromNamespaceAndPath("examplemod", "ice_shatter_shred");

    /**
     * 破碎增伤与抗性撕裂结算
     */
    @SubscribeEvent
    public static void onIceDamagePre(LivingDamageEvent.Pre event) {
        // Only spell damage with a living attacker counts, so melee, projectile and environmental
        // damage pass through unchanged.
        if (event.getSource() instanceof SpellDamageSource spellSource && spellSource.getEntity() instanceof LivingEntity attacker) {
            if (spellSource.spell() != null && spellSource.spell().getSchoolType().equals(SchoolRegistry.ICE.get())) {
                LivingEntity victim = event.getEntity();

                // The attribute is read from the attacker, not the victim, because the shatter
                // ability belongs to the caster.
                AttributeInstance shatterAttr = attacker.getAttribute(ModAttributes.ICE_SPIKES_SHATTER.getDelegate());

                // 破碎属性值至少为 1.0 时才触发
                if (shatterAttr != null && shatterAttr.getValue() >= 1.0) {

                    boolean isFrozenOrChilled = victim.isFullyFrozen() || victim.hasEffect(MobEffectRegistry.CHILLED);

                    if (isFrozenOrChilled) {
                        float baseDamage = event.getNewDamage();
                        // Example: a 12-damage hit becomes 24.
                        event.setNewDamage(baseDamage * 2.0F);
                        spellSource.setIFrames(0); // 绕过无敌帧

                        AttributeInstance resist = victim.getAttribute(AttributeRegistry.SPELL_RESIST);
                        if (resist != null) {
                            // 先清除旧的撕裂修改器，避免叠加
                            resist.removeModifier(SHATTER_RESIST_DEBUFF);
                            // ADD_MULTIPLIED_TOTAL with -0.30 multiplies the final resistance by
                            // 0.7, so 1.0 becomes 0.7. Being transient, the modifier is not saved
                            // with the entity. It stays until the next shatter hit replaces it.
                            resist.addTransientModifier(new AttributeModifier(SHATTER_RESIST_DEBUFF, -0.30, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                        }

                        // Sound and particles are only sent from a server level; on a client level
                        // nothing is played.
                        if (victim.level() instanceof ServerLevel sl) {
                            sl.playSound(null, victim.getX(), victim.getY(), victim.getZ(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 2.0F, 1.2F);
                            sl.sendParticles(ParticleTypes.ITEM_SNOWBALL, victim.getX(), victim.getY() + 1.0, victim.getZ(), 40, 0.4, 0.4, 0.4, 0.15);
                        }
                    }
                }
            }
        }
    }
}
