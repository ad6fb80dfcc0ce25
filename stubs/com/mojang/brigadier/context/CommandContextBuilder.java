// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandContextBuilder.
package com.mojang.brigadier.context;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class CommandContextBuilder<S> {
    protected CommandContextBuilder() {}
    public S getSource() { return null; }
}
