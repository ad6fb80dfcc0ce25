// Stand-in for the host (Minecraft): not the real GameRules. Registered keys by name; one value set per server.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    public static final GameRules.Key<GameRules.IntegerValue> RULE_SPAWN_RADIUS = register("spawnRadius", Category.PLAYER, IntegerValue.create(10));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", Category.PLAYER, BooleanValue.create(false));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {}

    /** A second registration of a name (a stand-in server started again in the same JVM) gives back the first key. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends GameRules.Value<T>> GameRules.Key<T> register(String name, GameRules.Category category, GameRules.Type<T> type) {
        Key<?> old = KEYS.get(name);
        // Vanilla throws IllegalStateException on a duplicate name instead.
        if (old != null) return (Key<T>) old;
        Key<T> key = new Key<>(name, category, type);
        KEYS.put(name, key);
        return key;
    }

    /** Every registered key by name, in registration order (for /gamerule). */
    public static synchronized Map<String, Key<?>> keys() { return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS)); }

    @SuppressWarnings("unchecked")
    public <T extends GameRules.Value<T>> T getRule(GameRules.Key<T> key) {
        // Values are made lazily from the key's default on first lookup; vanilla builds every
        // value in the GameRules constructor.
        return (T) rules.computeIfAbsent(key, k -> key.type.factory.get());
    }

    public boolean getBoolean(GameRules.Key<GameRules.BooleanValue> key) { return getRule(key).get(); }

    /** level.dat form: every rule by name as a string. */
    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        for (Key<?> key : keys().values()) tag.putString(key.getId(), getRule(key).serialize());
        return tag;
    }

    public void loadFromTag(CompoundTag tag) {
        for (Key<?> key : keys().values()) {
            if (tag.contains(key.getId())) getRule(key).deserialize(tag.getString(key.getId()));
        }
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        private boolean value;
        protected BooleanValue(boolean value) { this.value = value; }
        public static GameRules.Type<GameRules.BooleanValue> create(boolean defaultValue) { return new Type<>(() -> new BooleanValue(defaultValue)); }
        public boolean get() { return value; }
        /**
         * The server argument is ignored, so no change callback runs, unlike vanilla.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
        public String serialize() { return Boolean.toString(value); }
        protected void deserialize(String s) { value = Boolean.parseBoolean(s); }
    }

    public static enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC;
    }

    public static class IntegerValue extends GameRules.Value<GameRules.IntegerValue> {
        private int value;
        protected IntegerValue(int value) { this.value = value; }
        public static GameRules.Type<GameRules.IntegerValue> create(int defaultValue) { return new Type<>(() -> new IntegerValue(defaultValue)); }
        public int get() { return value; }
        public void set(int value, MinecraftServer server) { this.value = value; }
        public String serialize() { return Integer.toString(value); }
        protected void deserialize(String s) {
            // A bad number keeps the old value here; vanilla logs a warning and sets 0.
            try { value = Integer.parseInt(s); } catch (NumberFormatException ignored) { }
        }
    }

    public final static class Key<T extends GameRules.Value<T>> {
        private final String id;
        private final Category category;
        private final Type<T> type;
        private Key(String id, Category category, Type<T> type) { this.id = id; this.category = category; this.type = type; }
        public String getId() { return id; }
        public String toString() { return id; }
    }

    public static class Type<T extends GameRules.Value<T>> {
        private final Supplier<T> factory;
        protected Type(Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class Value<T extends GameRules.Value<T>> {
        protected Value() {}
        public abstract String serialize();
        protected abstract void deserialize(String s);
        public String toString() { return serialize(); }
    }
}
