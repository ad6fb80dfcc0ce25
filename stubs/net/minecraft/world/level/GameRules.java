// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real GameRules.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    protected GameRules() {}
    public static final GameRules.Key<GameRules.IntegerValue> RULE_SPAWN_RADIUS = null;
    public boolean getBoolean(GameRules.Key<GameRules.BooleanValue> a0) { return false; }
    public <T extends GameRules.Value<T>> T getRule(GameRules.Key<T> a0) { return null; }
    public static <T extends GameRules.Value<T>> GameRules.Key<T> register(String a0, GameRules.Category a1, GameRules.Type<T> a2) { return null; }
    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        protected BooleanValue() {}
        public static GameRules.Type<GameRules.BooleanValue> create(boolean a0) { return null; }
        public void set(boolean a0, MinecraftServer a1) { }
    }
    public static enum Category {
        MOBS, PLAYER;
    }
    public static class IntegerValue extends GameRules.Value<GameRules.IntegerValue> {
        protected IntegerValue() {}
        public void set(int a0, MinecraftServer a1) { }
    }
    public final static class Key<T extends GameRules.Value<T>> {
        protected Key() {}
    }
    public static class Type<T extends GameRules.Value<T>> {
        protected Type() {}
    }
    public abstract static class Value<T extends GameRules.Value<T>> {
        protected Value() {}
    }
}
