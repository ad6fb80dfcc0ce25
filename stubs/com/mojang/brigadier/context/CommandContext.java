// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandContext.
package com.mojang.brigadier.context;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class CommandContext<S> {
    protected CommandContext() {}
    public S getSource() { return null; }
}
