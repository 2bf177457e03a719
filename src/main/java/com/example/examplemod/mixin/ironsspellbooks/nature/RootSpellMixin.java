package com.example.examplemod.mixin.ironsspellbooks.nature;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.spells.nature.RootSpell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RootSpell.class, remap = false)
public class RootSpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))

    private void injectStrangleRupture(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // 1. Fetch the attribute from the player/mob's gear
        AttributeInstance ruptureAttr = entity.getAttribute(ModAttributes.ROOT_STRANGLE_RUPTURE.getDelegate());

        // Exit early if the artifact is missing or not unlocked
        if (ruptureAttr == null || ruptureAttr.getValue() < 1.0) {
            return;
        }

        // Only casts carrying TargetEntityCastData are handled; any other cast leaves every entity
        // untagged and undamaged.
        if (level instanceof ServerLevel serverLevel && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
            LivingEntity target = castTargetingData.getTarget(serverLevel);
            if (target != null) {
                // Tag the target with the rupture state and its caster
                target.getPersistentData().putBoolean("StrangleRuptureActive", true);
                target.getPersistentData().putUUID("StrangleCaster", entity.getUUID());

                int duration = ((RootSpell) (Object) this).getDuration(spellLevel, entity);
                // Read once at cast, so later changes to the caster's spell power don't affect
                // queued hits.
                float naturePower = (float) entity.getAttributeValue(AttributeRegistry.NATURE_SPELL_POWER);

                // Damage the target every 20 ticks while it is still held by the roots
                for (int tick = 10; tick < duration; tick += 20) {
                    // Hits come 10, 30, 50 and so on ticks after the cast, below duration, e.g. a
                    // duration of 100 queues five hits.
                    DelayedServerTasks.schedule(serverLevel.getServer(), tick, () -> {
                        // Checked per task; a dead or dismounted target is skipped, but later
                        // tasks still run and may hit it if it rides again.
                        if (target.isAlive() && target.getVehicle() != null) {
                            // Each hit is 60% of nature spell power, e.g. power 10 gives 6 damage.
                            DamageSources.applyDamage(target, naturePower * 0.6f, entity.damageSources().magic());
                        }
                    });
                }
            }
        }
    }

}
