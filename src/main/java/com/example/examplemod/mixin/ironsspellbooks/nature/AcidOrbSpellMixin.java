package com.example.examplemod.mixin.ironsspellbooks.nature;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;
import com.example.examplemod.util.TimedAttributeModifier;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.acid_orb.AcidOrb;
import io.redspace.ironsspellbooks.spells.nature.AcidOrbSpell;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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

/**
 * Adds a corrosion zone to each Acid Orb cast by an entity whose corrosion attribute is at least
 * 1.
 */
@Mixin(value = AcidOrbSpell.class, remap = false)
public class AcidOrbSpellMixin {

    /**
     * A fixed ID makes each pulse replace the same spell resist modifier instead of stacking
     * another one.
     */
    private static final ResourceLocation ACID_SHRED_ID =
            ResourceLocation.fromNamespaceAndPath("examplemod", "acid_corrosion_shred");

    @Inject(method = "onCast", at = @At("TAIL"))
    private void injectCorrosionZone(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Fetch the attribute from the player or mob's gear.
        AttributeInstance acidAttr = entity.getAttribute(ModAttributes.ACID_ORB_CORROSION.getDelegate());

        // Exit early if the artifact is missing or not unlocked
        if (acidAttr == null || acidAttr.getValue() < 1.0) {
            return;
        }

        // Keep everything strictly server-side
        if (level instanceof ServerLevel serverLevel) {

            // Find the acid orb we just threw. We check for the owner so this doesn't
            // grab an orb cast by someone else nearby.
            List<AcidOrb> orbs = serverLevel.getEntitiesOfClass(AcidOrb.class, entity.getBoundingBox().inflate(6.0),
                    orb -> orb.getOwner() == entity);

            // Every owned orb in range gets its own zone, so older orbs from the same caster still
            // inside the box are included too.
            for (AcidOrb orb : orbs) {
                DelayedServerTasks.schedule(serverLevel.getServer(), 20, () -> {
                    // Read when the task runs, so the zone centers on wherever the orb is by then,
                    // not where it was thrown.
                    Vec3 impactPos = orb.position();
                    float zoneRadius = 5.0f;

                    // Initial Impact Sound (Squish/Corrode)
                    serverLevel.playSound(null, impactPos.x, impactPos.y, impactPos.z,
                            SoundEvents.SLIME_BLOCK_BREAK, SoundSource.PLAYERS, 2.5f, 0.6f);

                    // Schedule a zone pulse every 10 ticks, 0 through 110 ticks after the zone forms.
                    for (int i = 0; i < 120; i += 10) {
                        DelayedServerTasks.schedule(serverLevel.getServer(), i, () -> {

                            // Spawn dripping/boiling acid particles across the floor
                            serverLevel.sendParticles(ParticleTypes.ITEM_SLIME,
                                    impactPos.x, impactPos.y + 0.2, impactPos.z, 25,
                                    zoneRadius * 0.5, 0.1, zoneRadius * 0.5, 0.05);

                            // Find all living enemies standing in or jumping into the acid pool
                            AABB zoneBox = new AABB(impactPos, impactPos).inflate(zoneRadius);
                            // Excludes only the caster and its allies; any other living entity in
                            // the 10-block-wide box, including other players, is hit.
                            List<LivingEntity> victims = serverLevel.getEntitiesOfClass(LivingEntity.class, zoneBox,
                                    e -> e != entity && !e.isAlliedTo(entity));

                            for (LivingEntity victim : victims) {
                                // Halve the victim's spell resistance, replacing any earlier shred
                                AttributeInstance resist = victim.getAttribute(AttributeRegistry.SPELL_RESIST);
                                if (resist != null) {
                                    // Adding a modifier whose ID is already present throws, so the
                                    // old one has to go first.
                                    resist.removeModifier(ACID_SHRED_ID);
                                    // ADD_MULTIPLIED_TOTAL with -0.5 multiplies the final value by
                                    // 0.5, e.g. a resist of 1.2 becomes 0.6, for the 30 ticks of the
                                    // shred timer below.
                                    ModAttachments.apply(victim, new TimedAttributeModifier(AttributeRegistry.SPELL_RESIST, ACID_SHRED_ID, -0.5,
                                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 30));
                                }

                                // Reset the "Shred" timer in their NBT (30 ticks)
                                victim.getPersistentData().putInt("AcidCorrosionZoneTimer", 30);
                            }
                        });
                    }
                });
            }
        }
    }

}
