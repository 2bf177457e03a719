// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server;

/** A task for the server thread; tick is the server tick count it waits for (see MinecraftServer.tell). */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    @Override public void run() { runnable.run(); }
}
