// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real StringArgumentType.
package com.mojang.brigadier.arguments;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    protected StringArgumentType() {}
    public static String getString(CommandContext<?> a0, String a1) { return null; }
    public static StringArgumentType greedyString() { return null; }
    public static StringArgumentType word() { return null; }
}
