// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public class NetworkRegistry {
    protected NetworkRegistry() {}
    public static boolean hasChannel(ICommonPacketListener a0, ResourceLocation a1) { return false; }
}
