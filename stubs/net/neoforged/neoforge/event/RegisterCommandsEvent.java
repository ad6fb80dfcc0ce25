// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real RegisterCommandsEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
    protected RegisterCommandsEvent() {}
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return null; }
}
