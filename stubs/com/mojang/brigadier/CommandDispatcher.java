// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandDispatcher.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    protected CommandDispatcher() {}
    public RootCommandNode<S> getRoot() { return null; }
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> a0) { return null; }
}
