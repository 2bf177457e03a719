/*
 * Adds a delayed area effect after a normal lightning bolt cast when the caster's EMP attribute is
 * at least 1. Because it injects at the end of onCast, the bolt itself is unchanged. At cast time
 * it fixes a point 12 blocks along the caster's look direction. Two ticks later it plays shake,
 * sound and particles there and writes an EMP fuse caster id and timer into the persistent data of
 * every non-allied living entity within 8 blocks.
 */
package com.example.examplemod.mixin.ironsspellbooks.lightning;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.spells.lightning.LightningBoltSpell;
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

@Mixin(value = LightningBoltSpell.class, remap = false)
public class LightningBoltSpellMixin {

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectEMPFuse(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Entities without this attribute get null and skip the extra effect.
        AttributeInstance empAttr = entity.getAttribute(ModAttributes.LIGHTNING_BOLT_EMP.getDelegate());

        if (empAttr != null && empAttr.getValue() >= 1.0) {
            if (level instanceof ServerLevel serverLevel) {

                // Point 12 blocks ahead along the caster's look direction
                Vec3 strikePos = entity.position().add(entity.getLookAngle().scale(12.0D));
                // The radius sets both the half-width of the box searched for victims and, halved,
                // the particle spread.
                float empRadius = 8.0F;

                // Defer the EMP detonation by 2 ticks
                DelayedServerTasks.schedule(serverLevel.getServer(), 2, () -> {

                    // Camera shake, sound and visuals
                    CameraShakeManager.addCameraShake(new CameraShakeData(serverLevel, 25, strikePos, 16.0F));
                    serverLevel.playSound(null, strikePos.x, strikePos.y, strikePos.z, SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 3.5F, 0.8F);

                    // 120 electricity particles spread 4 blocks on each horizontal axis and 0.5
                    // vertically, centred one block above the strike point.
                    serverLevel.sendParticles(ParticleHelper.ELECTRICITY,
                            strikePos.x, strikePos.y + 1.0, strikePos.z,
                            120, empRadius * 0.5, 0.5, empRadius * 0.5, 0.2);

                    serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.FLASH,
                            strikePos.x, strikePos.y + 1.0, strikePos.z,
                            2, 0, 0, 0, 0);

                    // Mark nearby enemies with an EMP fuse
                    AABB empArea = new AABB(strikePos, strikePos).inflate(empRadius);
                    // The filter excludes the caster and its allies but does not check whether the
                    // entity is alive.
                    for (LivingEntity victim : serverLevel.getEntitiesOfClass(LivingEntity.class, empArea, e -> e != entity && !e.isAlliedTo(entity))) {
                        // Writing both keys again overwrites an earlier fuse, so a second EMP
                        // resets the timer to 80 and the caster to this one.
                        victim.getPersistentData().putUUID("EMPFuseCaster", entity.getUUID());
                        victim.getPersistentData().putInt("EMPFuseTimer", 80);
                    }
                });
            }
        }
    }
}
