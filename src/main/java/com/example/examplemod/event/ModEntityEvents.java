package com.example.examplemod.event;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.util.TimedModifierTracker;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "examplemod")
public class ModEntityEvents {

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living) {
            // hasData is checked first because getData would create and attach an empty tracker to
            // every living entity that lacks one.
            if (!living.level().isClientSide() && living.hasData(ModAttachments.TIMED_MODIFIERS.get())) {
                TimedModifierTracker tracker = living.getData(ModAttachments.TIMED_MODIFIERS.get());
                tracker.tick(living);
            }
        }
    }
}
