// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LevelResource.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class LevelResource {
    protected LevelResource() {}
    public static final LevelResource PLAYER_DATA_DIR = null;
}
