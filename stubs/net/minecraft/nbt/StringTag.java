// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real StringTag.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class StringTag implements Tag {
    protected StringTag() {}
    public static StringTag valueOf(String a0) { return null; }
}
