// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ParallelDispatchEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    protected ParallelDispatchEvent() {}
    public CompletableFuture<Void> enqueueWork(Runnable a0) { return null; }
}
