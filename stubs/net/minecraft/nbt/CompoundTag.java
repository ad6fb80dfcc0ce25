// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CompoundTag.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class CompoundTag implements Tag {
    public CompoundTag() {}
    public boolean contains(String a0) { return false; }
    public boolean contains(String a0, int a1) { return false; }
    public CompoundTag copy() { return null; }
    public Set<String> getAllKeys() { return null; }
    public boolean getBoolean(String a0) { return false; }
    public byte getByte(String a0) { return 0; }
    public CompoundTag getCompound(String a0) { return null; }
    public int getInt(String a0) { return 0; }
    public ListTag getList(String a0, int a1) { return null; }
    public long getLong(String a0) { return 0; }
    public String getString(String a0) { return null; }
    public UUID getUUID(String a0) { return null; }
    public boolean hasUUID(String a0) { return false; }
    public boolean isEmpty() { return false; }
    public Tag put(String a0, Tag a1) { return null; }
    public void putBoolean(String a0, boolean a1) { }
    public void putByte(String a0, byte a1) { }
    public void putInt(String a0, int a1) { }
    public void putLong(String a0, long a1) { }
    public void putString(String a0, String a1) { }
    public void putUUID(String a0, UUID a1) { }
    public void remove(String a0) { }
}
