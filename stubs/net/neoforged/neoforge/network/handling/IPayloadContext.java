// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player concerned: the receiving player for a packet to a client, the sender for one to the server. */
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
