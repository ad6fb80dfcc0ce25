// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ParseResults.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    protected ParseResults() {}
    public CommandContextBuilder<S> getContext() { return null; }
    public ImmutableStringReader getReader() { return null; }
}
