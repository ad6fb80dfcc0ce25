// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ModConfig.
package net.neoforged.fml.config;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public final class ModConfig {
    protected ModConfig() {}
    public IConfigSpec getSpec() { return null; }
    public static enum Type {
        CLIENT, SERVER;
    }
}
