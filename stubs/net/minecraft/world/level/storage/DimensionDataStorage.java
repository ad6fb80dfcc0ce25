// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    protected DimensionDataStorage() {}
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> a0, String a1) { return null; }
}
