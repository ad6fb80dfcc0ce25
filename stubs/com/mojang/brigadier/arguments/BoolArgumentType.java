// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BoolArgumentType.
package com.mojang.brigadier.arguments;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.context.CommandContext;

public class BoolArgumentType implements ArgumentType<Boolean> {
    protected BoolArgumentType() {}
    public static BoolArgumentType bool() { return null; }
    public static boolean getBool(CommandContext<?> a0, String a1) { return false; }
}
