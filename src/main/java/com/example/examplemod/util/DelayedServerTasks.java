package com.example.examplemod.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs a task a number of server ticks from now. A TickTask handed to MinecraftServer.tell runs as
 * soon as the server has time, whatever its tick, so spell effects that must wait are queued here
 * and run at the end of the tick they are due.
 */
@EventBusSubscriber(modid = "examplemod")
public final class DelayedServerTasks {
    private record Task(MinecraftServer server, int dueTick, Runnable task) {}

    private static final List<Task> TASKS = new ArrayList<>();

    public static void schedule(MinecraftServer server, int delayTicks, Runnable task) {
        TASKS.add(new Task(server, server.getTickCount() + delayTicks, task));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task t = it.next();
            // Tasks of a server that has stopped (an earlier world) are dropped with it.
            if (t.server() != server) it.remove();
            else if (t.dueTick() <= server.getTickCount()) { it.remove(); due.add(t.task()); }
        }
        // Run after the sweep: a task may schedule the next one.
        due.forEach(Runnable::run);
    }
}
