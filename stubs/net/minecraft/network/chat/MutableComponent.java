// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    protected MutableComponent() {}
    public MutableComponent append(Component a0) { return null; }
    public MutableComponent setStyle(Style a0) { return null; }
    public MutableComponent withStyle(ChatFormatting a0) { return null; }
    public MutableComponent withStyle(ChatFormatting... a0) { return null; }
    public MutableComponent withStyle(Style a0) { return null; }
}
