// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ItemLore.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public ItemLore(List<Component> a0) { this(null, null); }
}
