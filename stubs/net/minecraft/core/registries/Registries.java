// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Registries.
package net.minecraft.core.registries;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Registries {
    protected Registries() {}
    public static final ResourceKey<Registry<Level>> DIMENSION = null;
}
