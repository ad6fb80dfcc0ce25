// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Commands.
package net.minecraft.commands;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class Commands {
    protected Commands() {}
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String a0, ArgumentType<T> a1) { return null; }
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String a0) { return null; }
    public void performPrefixedCommand(CommandSourceStack a0, String a1) { }
}
