/*
 * Counts down per-entity timers on the server after each living entity ticks. It advances the
 * entity's TimedModifierTracker when that attachment is present, and decrements each named
 * spell-mark timer in the entity's persistent data. Other handlers, such as the lightning and
 * nature ones, treat a mark as active while its timer is above zero.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.util.TimedModifierTracker;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "examplemod")
public class ModEntityEvents {
    /** Spell marks kept in persistent data as ticks left; the mark counts while its timer is above 0. */
    private static final List<String> SPELL_TIMERS = List.of("IgnitionChargeTimer", "JudgedTimer", "EMPFuseTimer",
            "AcidCorrosionZoneTimer", "MartyrTimer", "AncientThornsTimer");

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living) {
            // The tracker is only ticked for entities that already carry the attachment.
            if (!living.level().isClientSide() && living.hasData(ModAttachments.TIMED_MODIFIERS.get())) {
                TimedModifierTracker tracker = living.getData(ModAttachments.TIMED_MODIFIERS.get());
                tracker.tick(living);
            }
            if (!living.level().isClientSide()) {
                CompoundTag tag = living.getPersistentData();
                for (String key : SPELL_TIMERS) {
                    // A missing key reads as 0, so absent timers are left alone and a timer never
                    // goes below zero.
                    int left = tag.getInt(key);
                    // Example: a timer at 1 is written as 0 here, and because left was 1,
                    // IgnitionCharges is removed in the same pass, so the charges disappear
                    // exactly as the window closes.
                    if (left > 0) tag.putInt(key, left - 1);
                    // Ignition charges last only as long as their window.
                    if (left == 1 && key.equals("IgnitionChargeTimer")) tag.remove("IgnitionCharges");
                }
            }
        }
    }
}
