// Stand-in for the host (Minecraft): not the real HolderLookup.
package net.minecraft.core;

/** Registries are global in the stand-in, so a provider carries nothing. */
public interface HolderLookup<T> {
    public static interface Provider {
    }
}
