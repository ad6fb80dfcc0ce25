// Stand-in for the host (Minecraft): not the real CustomData.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Free NBT on an item (DataComponents.CUSTOM_DATA); the tag is copied in and out, so a value never changes. */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }

    public boolean contains(String key) { return tag.contains(key); }

    @Override public boolean equals(Object o) { return o instanceof CustomData c && c.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag.toString(); }
}
