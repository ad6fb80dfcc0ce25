// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real RegistryAccess.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public interface RegistryAccess extends HolderLookup.Provider {
}
