// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class SuggestionsBuilder {
    protected SuggestionsBuilder() {}
    public CompletableFuture<Suggestions> buildFuture() { return null; }
    public SuggestionsBuilder suggest(String a0) { return null; }
}
