// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Keeps each payload's codec and handler and the directions it may travel. */
public class PayloadRegistrar {
    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, boolean toServer) {}

    /**
     * The version is only stored here and nothing compares it, whereas NeoForge checks it against
     * the other side's when the connection is negotiated.
     */
    public final String version;
    public final Map<ResourceLocation, Entry<?>> payloads = new LinkedHashMap<>();

    public PayloadRegistrar(String version) { this.version = version; }

    private <T extends CustomPacketPayload> PayloadRegistrar add(Entry<T> entry) {
        if (payloads.putIfAbsent(entry.type().id(), entry) != null)
            throw new IllegalArgumentException("Payload " + entry.type().id() + " registered twice");
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Entry<>(type, codec, handler, true, false));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Entry<>(type, codec, handler, false, true));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Entry<>(type, codec, handler, true, true));
    }
}
