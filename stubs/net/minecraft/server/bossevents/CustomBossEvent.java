// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CustomBossEvent.
package net.minecraft.server.bossevents;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;

public class CustomBossEvent extends ServerBossEvent {
    protected CustomBossEvent() {}
    public CustomBossEvent(ResourceLocation a0, Component a1) {}
}
