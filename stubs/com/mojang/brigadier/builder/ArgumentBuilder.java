// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ArgumentBuilder.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected ArgumentBuilder() {}
    public T executes(Command<S> a0) { return null; }
    public T requires(Predicate<S> a0) { return null; }
    public T then(ArgumentBuilder<S, ?> a0) { return null; }
}
