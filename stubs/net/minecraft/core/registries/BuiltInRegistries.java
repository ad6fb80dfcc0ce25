// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;

public class BuiltInRegistries {
    protected BuiltInRegistries() {}
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = null;
    public static final DefaultedRegistry<VillagerType> VILLAGER_TYPE = null;
}
