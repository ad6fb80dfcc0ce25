// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ModContainer.
package net.neoforged.fml;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public abstract class ModContainer {
    protected ModContainer() {}
    public void registerConfig(ModConfig.Type a0, IConfigSpec a1, String a2) { }
}
