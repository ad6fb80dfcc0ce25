// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    protected RequiredArgumentBuilder() {}
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> a0) { return null; }
}
