// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real FMLPaths.
package net.neoforged.fml.loading;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public enum FMLPaths {
    CONFIGDIR;
    public Path get() { return null; }
}
