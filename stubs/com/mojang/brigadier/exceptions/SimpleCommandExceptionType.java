// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType {
    protected SimpleCommandExceptionType() {}
    public SimpleCommandExceptionType(Message a0) {}
    public CommandSyntaxException create() { return null; }
}
