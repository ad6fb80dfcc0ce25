// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandNode.
package com.mojang.brigadier.tree;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public abstract class CommandNode<S> {
    protected CommandNode() {}
}
