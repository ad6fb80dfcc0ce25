// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Suggestions {
    protected Suggestions() {}
}
