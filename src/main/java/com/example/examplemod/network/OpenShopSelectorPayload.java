/*
 * A field-less payload that acts only as a signal, identified by its open_shop_selector type id.
 * The unit codec writes no bytes and each decode returns INSTANCE, so any two received packets are
 * equal.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenShopSelectorPayload() implements CustomPacketPayload {
    public static final OpenShopSelectorPayload INSTANCE = new OpenShopSelectorPayload();
    public static final Type<OpenShopSelectorPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("examplemod", "open_shop_selector"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenShopSelectorPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
