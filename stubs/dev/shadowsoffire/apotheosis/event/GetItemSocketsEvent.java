// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when Apotheosis reads how many sockets an item has; listeners may change the count. */
public class GetItemSocketsEvent extends Event {
    private final ItemStack stack;
    private int sockets;

    public GetItemSocketsEvent(ItemStack stack, int sockets) {
        this.stack = stack;
        this.sockets = sockets;
    }

    public ItemStack getStack() { return stack; }

    public int getSockets() { return sockets; }

    public void setSockets(int sockets) { this.sockets = sockets; }
}
