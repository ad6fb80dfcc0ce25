// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandSourceStack.
package net.minecraft.commands;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    protected CommandSourceStack() {}
    public Entity getEntity() { return null; }
    public ServerLevel getLevel() { return null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return null; }
    public MinecraftServer getServer() { return null; }
    public boolean hasPermission(int a0) { return false; }
    public void sendFailure(Component a0) { }
    public void sendSuccess(Supplier<Component> a0, boolean a1) { }
    public CommandSourceStack withPermission(int a0) { return null; }
    public CommandSourceStack withSuppressedOutput() { return null; }
}
