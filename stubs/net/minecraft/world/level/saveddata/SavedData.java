// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SavedData.
package net.minecraft.world.level.saveddata;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

public abstract class SavedData {
    public SavedData() {}
    public void setDirty() { }
    public CompoundTag save(CompoundTag a0, HolderLookup.Provider a1) { return null; }
    public static record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, DataFixTypes type) {
    }
}
