// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Style.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.ChatFormatting;

public class Style {
    protected Style() {}
    public static final Style EMPTY = null;
    public Style withBold(Boolean a0) { return null; }
    public Style withClickEvent(ClickEvent a0) { return null; }
    public Style withColor(ChatFormatting a0) { return null; }
    public Style withHoverEvent(HoverEvent a0) { return null; }
}
