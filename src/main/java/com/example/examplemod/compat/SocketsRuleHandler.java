package com.example.examplemod.compat;

import com.example.examplemod.util.CurioMimicHelper;

import dev.shadowsoffire.apotheosis.event.GetItemSocketsEvent;
import dev.xkmc.l2artifacts.content.core.RankedItem;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Règle le nombre de logements de gemmes (sockets) selon le type d'item.
 *
 * curios       →  1 seul socket
 * l2artifacts  →  3 sockets au rang 5, 2 au rang 4, 1 si rang ≥ 2, sinon 0
 */
@EventBusSubscriber(modid = "examplemod")
public class SocketsRuleHandler {

    @SubscribeEvent
    public static void onGetItemSockets(GetItemSocketsEvent event) {
        var stack = event.getStack();
        if (stack.isEmpty()) return;

        // Ranked items return here, so an artifact that is also a curio gets the rank cap, not the
        // curio cap.
        if (stack.getItem() instanceof RankedItem artifact) {
            int rank = artifact.rank;
            // For example, rank 3 gives 1 socket and rank 1 gives 0.
            int max = (rank == 5) ? 3 : (rank == 4) ? 2 : (rank >= 2) ? 1 : 0;
            // Only lowers the socket count and never raises it.
            if (event.getSockets() > max) event.setSockets(max);
            return;
        }

        // ── curios : 1 gemme max ─────────────────────────
        if (CurioMimicHelper.isCurio(stack)) {
            if (event.getSockets() > 1) {
                event.setSockets(1);
            }
        }
    }
}
