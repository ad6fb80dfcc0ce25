// Stand-in for the host (NeoForge): not the real NeoForge. EVENT_BUS is a real bus (BusBuilder).
package net.neoforged.neoforge.common;

import java.util.function.Consumer;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    static {
        // the bus logs through log4j-api, which has no backend here: its simple logger, without the startup complaint
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    /** The game bus. It hands every call to a real bus that the start renews for each server start. */
    public static final IEventBus EVENT_BUS = new GameBus();

    /** Stand-in: a fresh, empty game bus (the start calls it before constructing the mod). */
    public static void resetEventBus() { ((GameBus) EVENT_BUS).bus = newBus(); }

    private static IEventBus newBus() {
        return BusBuilder.builder().classChecker(type -> {
            if (IModBusEvent.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("IModBusEvent events are not allowed on the common NeoForge bus! Use a mod bus instead.");
            }
        }).build();
    }

    private static final class GameBus implements IEventBus {
        volatile IEventBus bus = newBus();

        public void register(Object target) { bus.register(target); }
        public <T extends Event> void addListener(Consumer<T> c) { bus.addListener(c); }
        public <T extends Event> void addListener(Class<T> type, Consumer<T> c) { bus.addListener(type, c); }
        public <T extends Event> void addListener(EventPriority p, Consumer<T> c) { bus.addListener(p, c); }
        public <T extends Event> void addListener(EventPriority p, Class<T> type, Consumer<T> c) { bus.addListener(p, type, c); }
        public <T extends Event> void addListener(EventPriority p, boolean rc, Consumer<T> c) { bus.addListener(p, rc, c); }
        public <T extends Event> void addListener(EventPriority p, boolean rc, Class<T> type, Consumer<T> c) { bus.addListener(p, rc, type, c); }
        public <T extends Event> void addListener(boolean rc, Consumer<T> c) { bus.addListener(rc, c); }
        public <T extends Event> void addListener(boolean rc, Class<T> type, Consumer<T> c) { bus.addListener(rc, type, c); }
        public void unregister(Object target) { bus.unregister(target); }
        public <T extends Event> T post(T event) { return bus.post(event); }
        public <T extends Event> T post(EventPriority phase, T event) { return bus.post(phase, event); }
        public void start() { bus.start(); }
    }
}
