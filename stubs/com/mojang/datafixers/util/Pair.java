// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Pair.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Pair<F, S> {
    protected Pair() {}
    public static <F, S> Pair<F, S> of(F a0, S a1) { return null; }
}
