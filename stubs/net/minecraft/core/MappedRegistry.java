// Stand-in for the host (Minecraft): not the real MappedRegistry.
package net.minecraft.core;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A built-in registry filled on first use from the public static final fields of a constants class:
 * a field holding a value of the element type is named {@code minecraft:<field name lowercased>};
 * a field holding a {@code Holder.Reference} is registered under its own key.
 */
public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Class<?> elementType;
    private final Supplier<Class<?>> constants;
    private final ResourceLocation defaultKey;
    private Map<ResourceLocation, Holder.Reference<T>> byId;
    private Map<T, Holder.Reference<T>> byValue;
    private Map<ResourceLocation, Holder.Reference<T>> partialIds;
    private Map<T, Holder.Reference<T>> partialValues;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Class<?> elementType, Supplier<Class<?>> constants, String defaultName) {
        this.key = key;
        this.elementType = elementType;
        this.constants = constants;
        this.defaultKey = defaultName == null ? null : ResourceLocation.withDefaultNamespace(defaultName);
    }

    /**
     * Nothing here registers entries or freezes the registry as the game's does; entries come only
     * from the constants class, so a value not held by one of its public static final fields is
     * never found.
     */
    @SuppressWarnings("unchecked")
    private synchronized void fill() {
        if (byId != null) return;
        Map<ResourceLocation, Holder.Reference<T>> ids = new LinkedHashMap<>();
        Map<T, Holder.Reference<T>> values = new IdentityHashMap<>();
        boolean complete = true;
        for (Field f : constants.get().getFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || !Modifier.isFinal(m)) continue;
            Object v;
            try {
                v = f.get(null);
            } catch (IllegalAccessException e) {
                continue;
            }
            // Read while the constants class is still initialising: use what is there, fill again next time.
            if (v == null && (elementType.isAssignableFrom(f.getType()) || f.getType() == Holder.class)) complete = false;
            Holder.Reference<T> ref;
            if (v instanceof Holder.Reference<?> r && elementType.isInstance(r.value())) {
                ref = (Holder.Reference<T>) r;
            } else if (elementType.isInstance(v) && !values.containsKey(v)) {
                ResourceLocation id = ResourceLocation.withDefaultNamespace(f.getName().toLowerCase(Locale.ROOT));
                ref = new Holder.Reference<>(ResourceKey.create(key, id), (T) v);
            } else {
                continue;
            }
            ids.putIfAbsent(ref.key().location(), ref);
            values.putIfAbsent(ref.value(), ref);
        }
        if (complete) {
            byValue = values;
            byId = ids;
        } else {
            partialIds = ids;
            partialValues = values;
        }
    }

    private synchronized Map<ResourceLocation, Holder.Reference<T>> ids() {
        fill();
        return byId != null ? byId : partialIds;
    }

    private synchronized Holder.Reference<T> ref(T value) {
        fill();
        return value == null ? null : (byValue != null ? byValue : partialValues).get(value);
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> r = id == null ? null : ids().get(id);
        if (r == null && defaultKey != null) r = ids().get(defaultKey);
        return r == null ? null : r.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> r = ref(value);
        return r == null ? defaultKey : r.key().location();
    }

    public Optional<T> getOptional(ResourceLocation id) { return getHolder(id).map(Holder.Reference::value); }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(id == null ? null : ids().get(id)); }

    public boolean containsKey(ResourceLocation id) { return ids().containsKey(id); }

    public Stream<Holder.Reference<T>> holders() { return ids().values().stream(); }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> r = ref(value);
        return r != null ? r : Holder.direct(value);
    }

    @Override public String toString() { return "Registry[" + key + "]"; }
}
