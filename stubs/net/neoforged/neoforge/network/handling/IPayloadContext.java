// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real IPayloadContext.
package net.neoforged.neoforge.network.handling;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public interface IPayloadContext {
    default CompletableFuture<Void> enqueueWork(Runnable a0) { return null; }
}
