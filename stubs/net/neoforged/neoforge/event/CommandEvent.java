// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.ParseResults;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class CommandEvent extends Event implements ICancellableEvent {
    protected CommandEvent() {}
    public ParseResults<CommandSourceStack> getParseResults() { return null; }
}
