// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Keeps the enqueued work; the host runs it after the event, in order. */
public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    public final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        this.work.add(() -> { work.run(); done.complete(null); });
        return done;
    }
}
