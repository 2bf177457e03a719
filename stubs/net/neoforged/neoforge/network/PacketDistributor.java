// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Same JVM, both directions: each payload goes straight to the handler registered for its type. */
public final class PacketDistributor {
    /** Filled by the host from the RegisterPayloadHandlersEvent registrars. */
    public static final Map<ResourceLocation, PayloadRegistrar.Entry<?>> HANDLERS = new LinkedHashMap<>();
    /** The player on whose behalf the client sends to the server (the host/test sets it). */
    public static Player localPlayer;

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        deliver(payload, localPlayer, false);
        for (CustomPacketPayload p : more) deliver(p, localPlayer, false);
    }

    /** Handled on that player's client: when it is this JVM's client, the context's player is the client's own player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Player local = Minecraft.getInstance().player;
        Player receiver = local != null && local.getUUID().equals(player.getUUID()) ? local : player;
        deliver(payload, receiver, true);
        for (CustomPacketPayload p : more) deliver(p, receiver, true);
    }

    /** To every player in the entity's level (each one there tracks it), the entity itself included when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(net.minecraft.world.entity.Entity entity, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (Player p : entity.level().players()) if (p instanceof ServerPlayer sp) sendToPlayer(sp, payload, more);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player player, boolean toClient) {
        PayloadRegistrar.Entry<T> entry = (PayloadRegistrar.Entry<T>) HANDLERS.get(payload.type().id());
        if (entry == null || (toClient ? !entry.toClient() : !entry.toServer()))
            throw new IllegalStateException("No " + (toClient ? "clientbound" : "serverbound") + " handler for payload " + payload.type().id());
        entry.handler().handle(payload, new Context(player));
    }
}
