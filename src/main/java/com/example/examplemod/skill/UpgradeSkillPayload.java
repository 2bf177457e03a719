/*
 * Sends a skill node id to the server, which hands it to SkillManager.tryUpgradeSkill for the
 * sending player; that method decides what the id leads to.
 */
package com.example.examplemod.skill;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UpgradeSkillPayload(String nodeId) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<UpgradeSkillPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("examplemod", "upgrade_skill"));

    /**
     * STRING_UTF8 writes a length-prefixed UTF-8 string with Minecraft's default cap of 32767
     * characters, which bounds nodeId.
     */
    public static final StreamCodec<ByteBuf, UpgradeSkillPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, UpgradeSkillPayload::nodeId,
            UpgradeSkillPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final UpgradeSkillPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The pattern check limits the upgrade to a server-side player. On any other side,
            // context.player() is not a ServerPlayer and the packet is silently ignored.
            if (context.player() instanceof ServerPlayer player) {
                SkillManager.tryUpgradeSkill(player, payload.nodeId());
            }
        });
    }
}
