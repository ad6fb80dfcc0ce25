// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SharedSuggestionProvider.
package net.minecraft.commands;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> a0, SuggestionsBuilder a1) { return null; }
}
