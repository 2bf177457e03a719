/*
 * After a Sculk Tentacles cast finishes, spawns an extra void tentacle under each nearby
 * non-allied living entity when the hive infestation attribute is at least 1.0. The injection sits
 * at the tail of onCast and only schedules a server task 15 ticks later. That task searches around
 * the caster's position at that moment and places one tentacle per eligible victim.
 */
package com.example.examplemod.mixin.ironsspellbooks.eldritch;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.eldritch.SculkTentaclesSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SculkTentaclesSpell.class, remap = false)
public class SculkTentaclesSpellMixin {
    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectHiveInfestation(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Returning on the client keeps the ServerLevel cast below valid.
        if (level.isClientSide) return;

        AttributeInstance hiveAttr = entity.getAttribute(ModAttributes.SCULK_HIVE_INFESTATION.getDelegate());
        if (hiveAttr != null && hiveAttr.getValue() >= 1.0) {
            // Invocar un tentáculo parasitario bajo cada enemigo cercano tras 15 ticks
            DelayedServerTasks.schedule(((net.minecraft.server.level.ServerLevel) level).getServer(), 15, () -> {
                // The box is built when the task runs, so it follows where the caster stands 15
                // ticks after the cast. It reaches 16 blocks beyond the caster's hitbox on each
                // axis.
                net.minecraft.world.phys.AABB searchArea = entity.getBoundingBox().inflate(16.0);
                for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, searchArea)) {
                    if (victim != entity && !victim.isAlliedTo(entity)) {
                        net.minecraft.world.phys.Vec3 spawn = io.redspace.ironsspellbooks.api.util.Utils.moveToRelativeGroundLevel(level, victim.position(), 4);
                        // A tentacle spawns only when the block under the computed spot is not
                        // air; a victim over empty space gets none.
                        if (!level.getBlockState(net.minecraft.core.BlockPos.containing(spawn).below()).isAir()) {
                            // Tentacle strength is 120% of spell power, recomputed for each
                            // victim, so a group of victims gets one tentacle each.
                            io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle parasiticTentacle = new io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle(
                                    level, entity, ((SculkTentaclesSpell)(Object)this).getSpellPower(spellLevel, entity) * 1.2f
                            );
                            parasiticTentacle.moveTo(spawn);
                            // The random yaw is a whole number of degrees from 0 to 359.
                            parasiticTentacle.setYRot(io.redspace.ironsspellbooks.api.util.Utils.random.nextInt(360));
                            level.addFreshEntity(parasiticTentacle);
                        }
                    }
                }
            });
        }
    }
}
