/*
 * Carries a whole PlayerSkillData over the network. On receipt, it stores that data as the
 * receiving player's SKILL_DATA attachment, replacing what was there.
 */
package com.example.examplemod.skill;

import com.example.examplemod.registry.ModAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncSkillDataPayload(PlayerSkillData data) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncSkillDataPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("examplemod", "sync_skill_data"));

    /**
     * Encoding is done entirely by PlayerSkillData.STREAM_CODEC; the record adds no fields of its
     * own.
     */
    public static final StreamCodec<ByteBuf, SyncSkillDataPayload> STREAM_CODEC = StreamCodec.composite(
            PlayerSkillData.STREAM_CODEC, SyncSkillDataPayload::data,
            SyncSkillDataPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SyncSkillDataPayload payload, final IPayloadContext context) {
        // enqueueWork moves the write from the network thread to the main game thread before the
        // player's attachment is changed.
        context.enqueueWork(() -> {
            Player player = context.player();
            player.setData(ModAttachments.SKILL_DATA.get(), payload.data());
        });
    }
}
