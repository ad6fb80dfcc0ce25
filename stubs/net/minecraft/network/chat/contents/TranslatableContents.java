// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    protected TranslatableContents() {}
    public Object[] getArgs() { return null; }
    public String getKey() { return null; }
}
