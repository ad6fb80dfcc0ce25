// Stand-in for the host (Minecraft): not the real NbtAccounter.
package net.minecraft.nbt;

/** Only the nesting depth is checked (512, as vanilla); there is no byte quota. */
public class NbtAccounter {
    static final int MAX_DEPTH = 512;

    protected NbtAccounter() {}

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
