/*
 * Field-less signal payload identified only by its sleep_button type id. The unit codec writes
 * zero bytes and every decode returns the shared INSTANCE, so the payload has no content to read.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SleepButtonPayload() implements CustomPacketPayload {
    public static final SleepButtonPayload INSTANCE = new SleepButtonPayload();
    public static final Type<SleepButtonPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("examplemod", "sleep_button"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SleepButtonPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
