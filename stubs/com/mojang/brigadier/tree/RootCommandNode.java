// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real RootCommandNode.
package com.mojang.brigadier.tree;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class RootCommandNode<S> extends CommandNode<S> {
    protected RootCommandNode() {}
}
