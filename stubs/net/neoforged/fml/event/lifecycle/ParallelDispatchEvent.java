// Stand-in for the host (NeoForge): not the real ParallelDispatchEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    protected ParallelDispatchEvent() {}

    /** Kept; runs after the event was posted, in order, on the thread of the start. */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (work) {
            work.add(task);
            futures.add(future);
        }
        return future;
    }

    /** Stand-in: runs the enqueued work (called by the start once the event was posted). */
    public void runEnqueuedWork() {
        List<Runnable> tasks;
        List<CompletableFuture<Void>> done;
        synchronized (work) {
            tasks = new ArrayList<>(work);
            done = new ArrayList<>(futures);
            work.clear();
            futures.clear();
        }
        for (int i = 0; i < tasks.size(); i++) {
            try {
                tasks.get(i).run();
                done.get(i).complete(null);
            } catch (RuntimeException e) {
                done.get(i).completeExceptionally(e);
                throw e;
            }
        }
    }
}
