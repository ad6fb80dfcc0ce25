// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    protected ModConfigSpec() {}
    public boolean isLoaded() { return false; }
    public static class BooleanValue extends ModConfigSpec.ConfigValue<Boolean> {
        protected BooleanValue() {}
    }
    public static class Builder {
        public Builder() {}
        public ModConfigSpec build() { return null; }
        public ModConfigSpec.Builder comment(String a0) { return null; }
        public <T> ModConfigSpec.ConfigValue<T> define(String a0, T a1) { return null; }
        public ModConfigSpec.BooleanValue define(String a0, boolean a1) { return null; }
        public ModConfigSpec.IntValue defineInRange(String a0, int a1, int a2, int a3) { return null; }
        public ModConfigSpec.LongValue defineInRange(String a0, long a1, long a2, long a3) { return null; }
    }
    public static class ConfigValue<T> {
        protected ConfigValue() {}
        public T get() { return null; }
    }
    public static class IntValue extends ModConfigSpec.ConfigValue<Integer> {
        protected IntValue() {}
    }
    public static class LongValue extends ModConfigSpec.ConfigValue<Long> {
        protected LongValue() {}
    }
}
