// Stand-in for the host (Minecraft): not the real Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The value of {@code id}; null when absent (a defaulted registry gives its default value). */
    T get(ResourceLocation id);

    /** The id of {@code value}; null when absent (a defaulted registry gives its default id). */
    ResourceLocation getKey(T value);

    Optional<T> getOptional(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Stream<Holder.Reference<T>> holders();

    Holder<T> wrapAsHolder(T value);

    default Stream<T> stream() { return holders().map(Holder.Reference::value); }

    @Override default Iterator<T> iterator() { return stream().iterator(); }
}
