/*
 * On login and on respawn, a server player gets its skill modifiers reapplied and then receives a
 * full copy of its skill data.
 */
package com.example.examplemod.skill;

import com.example.examplemod.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "examplemod")
public class SkillEvents {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled, because the sync payload is sent from the server to
        // that one player.
        if (event.getEntity() instanceof ServerPlayer player) {
            SkillManager.applySkillModifiers(player);

            // Send full skill data sync on login
            PlayerSkillData data = player.getData(ModAttachments.SKILL_DATA.get());
            // Sent after applySkillModifiers, so the client receives the data as it stands once
            // the modifiers are in place.
            PacketDistributor.sendToPlayer(player, new SyncSkillDataPayload(data));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SkillManager.applySkillModifiers(player);

            // Send sync data on respawn
            PlayerSkillData data = player.getData(ModAttachments.SKILL_DATA.get());
            PacketDistributor.sendToPlayer(player, new SyncSkillDataPayload(data));
        }
    }
}
