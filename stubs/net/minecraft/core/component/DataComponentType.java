// Stand-in for the host (Minecraft): not the real DataComponentType.
package net.minecraft.core.component;

import java.util.function.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;

/** A kind of item data; its id comes from BuiltInRegistries.DATA_COMPONENT_TYPE. Stands in for the codec with encode/decode to NBT. */
public interface DataComponentType<T> {
    Tag encode(T value);

    /** The value stored in {@code tag}, or null when the tag is not readable as one. */
    T decode(Tag tag);

    static <T> DataComponentType<T> of(Function<T, Tag> encoder, Function<Tag, T> decoder) {
        return new Simple<>(encoder, decoder);
    }

    record Simple<T>(Function<T, Tag> encoder, Function<Tag, T> decoder) implements DataComponentType<T> {
        public Tag encode(T value) { return encoder.apply(value); }

        public T decode(Tag tag) {
            try {
                return decoder.apply(tag);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override public boolean equals(Object o) { return this == o; }
        @Override public int hashCode() { return System.identityHashCode(this); }
        @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
    }
}
