// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real EntityArgument.
package net.minecraft.commands.arguments;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    protected EntityArgument() {}
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> a0, String a1) throws CommandSyntaxException { return null; }
    public static EntityArgument player() { return null; }
}
