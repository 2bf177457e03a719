/*
 * Hooks the mob-attack display into Jade for every LivingEntity. The common registration adds the
 * server provider that computes and stores the attack value, and the client registration adds the
 * component that reads that value into the tooltip.
 */
package com.example.examplemod.compat.jade;

import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class ExampleJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerEntityDataProvider(MobAttackServerProvider.INSTANCE, LivingEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(MobAttackClientProvider.INSTANCE, LivingEntity.class);
    }
}
