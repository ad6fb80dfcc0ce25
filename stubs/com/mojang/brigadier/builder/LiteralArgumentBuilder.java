// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    protected LiteralArgumentBuilder() {}
}
