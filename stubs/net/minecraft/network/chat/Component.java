// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Component.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.brigadier.Message;

public interface Component extends Message {
    default MutableComponent copy() { return null; }
    static MutableComponent empty() { return null; }
    default ComponentContents getContents() { return null; }
    default List<Component> getSiblings() { return null; }
    default String getString() { return null; }
    default Style getStyle() { return null; }
    static MutableComponent literal(String a0) { return null; }
    static MutableComponent translatable(String a0) { return null; }
    static MutableComponent translatable(String a0, Object... a1) { return null; }
}
