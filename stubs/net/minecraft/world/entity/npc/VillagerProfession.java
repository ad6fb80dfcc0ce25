// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real VillagerProfession.
package net.minecraft.world.entity.npc;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = null;
}
