// Stand-in for the host (NeoForge): not the real ModConfigSpec. Values live in a TOML file (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = List.copyOf(values);
        this.levelComments = Map.copyOf(levelComments);
    }

    public boolean isLoaded() { return loaded; }

    /**
     * Stand-in for the loader: reads the file (missing → defaults), corrects every value (missing or
     * of the wrong type → default, a number out of range → clamped to it) and writes the file back
     * with the comments when anything was corrected.
     */
    public void load(Path file) throws IOException {
        CommentedConfig read = null;
        boolean exists = Files.isRegularFile(file);
        if (exists) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(r);
            } catch (ParsingException e) {
                System.err.println("[config] " + file + " is not valid TOML (" + e.getMessage() + "), backed up and recreated");
                Files.copy(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
                read = null;
            }
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean corrected = read == null;
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            Object value = v.correct(raw);
            if (!same(raw, value)) corrected = true;
            v.loadedValue = value;
            out.set(v.path, value);
        }
        for (ConfigValue<?> v : values) {
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        for (Map.Entry<List<String>, String> e : levelComments.entrySet()) {
            if (out.contains(e.getKey())) out.setComment(e.getKey(), e.getValue());
        }
        if (read != null && countLeaves(read) != values.size()) corrected = true; // unknown entries are dropped
        loaded = true;
        if (corrected) {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
            StringWriter w = new StringWriter();
            new TomlWriter().write(out, w);
            Files.writeString(file, w.toString(), StandardCharsets.UTF_8);
        }
    }

    private static boolean same(Object raw, Object value) {
        boolean integral = (raw instanceof Integer || raw instanceof Long) && (value instanceof Integer || value instanceof Long);
        return integral ? ((Number) raw).longValue() == ((Number) value).longValue() : Objects.equals(raw, value);
    }

    private static int countLeaves(com.electronwill.nightconfig.core.UnmodifiableConfig c) {
        int n = 0;
        for (var e : c.entrySet()) {
            Object v = e.getValue();
            n += v instanceof com.electronwill.nightconfig.core.UnmodifiableConfig sub ? countLeaves(sub) : 1;
        }
        return n;
    }

    /** Stand-in: forgets the loaded values (values read their defaults again). */
    public void unload() {
        loaded = false;
        for (ConfigValue<?> v : values) v.loadedValue = null;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        /**
         * This Builder has no push or pop, so currentPath stays empty and levelComments is never
         * filled, unlike NeoForge's Builder, which nests values and section comments under pushed
         * names.
         */
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder() {}

        public Builder comment(String comment) {
            this.comment = this.comment == null ? comment : this.comment + "\n" + comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(fullPath(path), defaultValue, comment, o -> type.isInstance(o) ? o : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, withRange(comment, min, max), min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(fullPath(path), defaultValue, withRange(comment, min, max), min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values, levelComments);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            List<String> path = ((ConfigValue<?>) value).path;
            for (ConfigValue<?> v : values) {
                if (v.path.equals(path)) throw new IllegalArgumentException("Config value " + String.join(".", path) + " defined twice");
            }
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(split(path));
            return List.copyOf(p);
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

        private static String withRange(String comment, Object min, Object max) {
            String range = "Range: " + rangeText(min, max);
            return comment == null ? range : comment + "\n" + range;
        }

        private static String rangeText(Object min, Object max) {
            boolean noMax = max.equals(Integer.MAX_VALUE) || max.equals(Long.MAX_VALUE) || max.equals(Double.MAX_VALUE);
            boolean noMin = min.equals(Integer.MIN_VALUE) || min.equals(Long.MIN_VALUE) || min.equals(-Double.MAX_VALUE);
            if (noMax && !noMin) return "> " + min;
            if (noMin && !noMax) return "< " + max;
            return min + " ~ " + max;
        }
    }

    /**
     * get() here falls back to the default before load and after unload, where NeoForge's
     * ConfigValue.get() throws while the config is not loaded.
     */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final java.util.function.Function<Object, Object> corrector;
        private ModConfigSpec spec;
        private Object loadedValue;

        ConfigValue(List<String> path, T defaultValue, String comment, java.util.function.Function<Object, Object> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.corrector = corrector;
        }

        /** The loaded value, or the default while the file is not loaded. */
        @SuppressWarnings("unchecked")
        public T get() { return loadedValue == null ? defaultValue : (T) loadedValue; }

        /** Value as it goes in the file: the raw value when valid, clamped into range, else the default. */
        Object correct(Object raw) {
            Object c = raw == null ? null : corrector.apply(raw);
            return c == null ? defaultValue : c;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment, o -> o instanceof Boolean ? o : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, int min, int max) {
            super(path, def, comment, o -> o instanceof Integer || o instanceof Long
                    ? (Object) (int) Math.max(min, Math.min(max, ((Number) o).longValue())) : null);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long def, String comment, long min, long max) {
            super(path, def, comment, o -> o instanceof Integer || o instanceof Long
                    ? (Object) Math.max(min, Math.min(max, ((Number) o).longValue())) : null);
        }
    }
}
