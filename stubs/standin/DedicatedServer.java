// Stand-in for the host: the dedicated server's start, its tick loop and its stop.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class DedicatedServer {
    /** The mod's @Mod class; reached by reflection so the stand-in compiles without the mod. */
    static final String MOD_CLASS = "com.mivivio.soleaapi.SoleaApi";
    static final long TICK_NANOS = 50_000_000L;

    private final Path runDir;
    private final IEventBus modBus;
    private final ModContainer modContainer = new ModContainer() {};
    private final MinecraftServer server;
    private final Console console;
    private long nextTick;
    private boolean stopped;
    /** When each loaded config file was last read, for the file watcher. */
    private final Map<ModConfig, Long> configStamps = new HashMap<>();
    private String lastTickError;

    /** Runs the server in `run/` (or the folder given) with the console on stdin, until `stop` or end of input. */
    public static void main(String[] args) {
        DedicatedServer ds = start(Path.of(args.length > 0 ? args[0] : "run"));
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(Optional.of(l));
            } catch (IOException e) {
                System.err.println("[console] stdin: " + e);
            }
            lines.add(Optional.empty());
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        ds.run(lines);
    }

    /** The start: mod, configs, setup, payloads, server, commands, started. */
    public static DedicatedServer start(Path runDir) {
        try {
            return new DedicatedServer(runDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DedicatedServer(Path dir) throws IOException {
        runDir = dir.toAbsolutePath().normalize();
        Files.createDirectories(runDir.resolve("config"));
        FMLPaths.loadAbsolutePaths(runDir);
        NeoForge.resetEventBus();
        NetworkRegistry.clear();
        PacketDistributor.SENT.clear();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        constructMod();
        loadConfigs();
        FMLCommonSetupEvent setup = modBus.post(new FMLCommonSetupEvent());
        setup.runEnqueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());

        server = new MinecraftServer(runDir);
        // the dispatcher already holds the vanilla commands (VanillaCommands, through Commands)
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.DEDICATED, new CommandBuildContext() {}));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        console = new Console(this);
        nextTick = System.nanoTime() + TICK_NANOS;
        Out.line("[console] server started in " + runDir);
    }

    private void constructMod() {
        try {
            Class.forName(MOD_CLASS).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, modContainer);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("constructing " + MOD_CLASS, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + MOD_CLASS, e);
        }
    }

    /** Each registered config from config/<fileName> (written with the defaults when missing), then ModConfigEvent.Loading. */
    private void loadConfigs() throws IOException {
        for (ModConfig config : modContainer.getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT) continue; // client configs load on the client only
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
            ((ModConfigSpec) config.getSpec()).load(file);
            config.setFullPath(file);
            configStamps.put(config, Files.getLastModifiedTime(file).toMillis());
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }

    /** Like NeoForge's config file watcher: an edited file is read again and ModConfigEvent.Reloading fired. */
    private void reloadChangedConfigs() throws IOException {
        for (Map.Entry<ModConfig, Long> e : configStamps.entrySet()) {
            Path file = e.getKey().getFullPath();
            if (!Files.exists(file) || Files.getLastModifiedTime(file).toMillis() == e.getValue()) continue;
            ((ModConfigSpec) e.getKey().getSpec()).load(file);
            e.setValue(Files.getLastModifiedTime(file).toMillis());
            modBus.post(new ModConfigEvent.Reloading(e.getKey()));
        }
    }

    public MinecraftServer server() { return server; }

    /** Acts on one console line; errors are printed, never thrown. */
    public void exec(String consoleLine) {
        if (stopped) {
            Out.line("[console] error: the server is stopped");
            return;
        }
        console.exec(consoleLine);
    }

    /** One server tick: ServerTickEvent.Pre, PlayerTickEvent.Pre per player, the server's tick, PlayerTickEvent.Post, ServerTickEvent.Post. */
    public void tick() {
        try {
            BooleanSupplier hasTime = () -> System.nanoTime() < nextTick;
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTime, server));
            for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
            server.tickServer();
            if (server.getTickCount() % 20 == 0) reloadChangedConfigs();
            for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTime, server));
            for (ServerPlayer p : server.getPlayerList().getPlayers()) sendMotion(p);
            lastTickError = null;
        } catch (RuntimeException | IOException e) {
            // the real server would crash; the stand-in reports it once and goes on
            String msg = e.toString();
            if (!msg.equals(lastTickError)) {
                Out.line("[console] error: exception in tick " + server.getTickCount() + ": " + msg);
                e.printStackTrace();
            }
            lastTickError = msg;
        }
    }

    /** As the host, a player marked hurt gets its new velocity sent to its client at the end of the tick. */
    private static void sendMotion(ServerPlayer p) {
        if (!p.hurtMarked) return;
        p.hurtMarked = false;
        Vec3 v = p.getDeltaMovement();
        if (v.lengthSqr() > 0) Out.line("[" + p.getScoreboardName() + " motion] " + Console.fmt(v.x) + " " + Console.fmt(v.y) + " " + Console.fmt(v.z));
    }

    /** `tick N`: N ticks at once. */
    public void runTicks(int n) {
        for (int i = 0; i < n && !stopped; i++) tick();
        nextTick = System.nanoTime() + TICK_NANOS;
    }

    /** `wait S`: S seconds of real time, ticking 20 times a second. */
    public void waitSeconds(double seconds) {
        long now = System.nanoTime();
        long end = now + (long) (seconds * 1e9);
        nextTick = now + TICK_NANOS;
        while (!stopped) {
            now = System.nanoTime();
            if (nextTick <= end && now >= nextTick) {
                tick();
                nextTick += TICK_NANOS;
                continue;
            }
            if (now >= end) break;
            sleepNanos(Math.min(nextTick, end) - now);
        }
    }

    /** The console loop of `main`: ticks as time passes, acting on each line between two ticks. */
    private void run(BlockingQueue<Optional<String>> lines) {
        nextTick = System.nanoTime() + TICK_NANOS;
        try {
            while (!stopped) {
                long now = System.nanoTime();
                if (now >= nextTick) {
                    if (now - nextTick > 2_000_000_000L) nextTick = now; // can't keep up: skip the missed ticks
                    tick();
                    nextTick += TICK_NANOS;
                    continue;
                }
                Optional<String> line = lines.poll(nextTick - now, TimeUnit.NANOSECONDS);
                if (line == null) continue;
                if (line.isEmpty()) break;
                console.exec(line.get());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stop();
    }

    /** `stop` or end of input: ServerStoppingEvent, every player logs out, everything saved. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
            server.getPlayerList().remove(p);
        }
        server.saveAll();
        for (ModConfig config : modContainer.getConfigs()) {
            if (config.getType() != ModConfig.Type.SERVER) continue;
            modBus.post(new ModConfigEvent.Unloading(config));
            ((ModConfigSpec) config.getSpec()).unload();
        }
        Out.line("[console] server stopped");
    }

    static void sleepNanos(long nanos) {
        if (nanos <= 0) return;
        try {
            TimeUnit.NANOSECONDS.sleep(nanos);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
