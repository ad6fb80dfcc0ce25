// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real IntegerArgumentType.
package com.mojang.brigadier.arguments;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType implements ArgumentType<Integer> {
    protected IntegerArgumentType() {}
    public static int getInteger(CommandContext<?> a0, String a1) { return 0; }
    public static IntegerArgumentType integer(int a0) { return null; }
    public static IntegerArgumentType integer(int a0, int a1) { return null; }
}
