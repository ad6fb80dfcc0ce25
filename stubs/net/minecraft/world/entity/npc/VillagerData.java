// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real VillagerData.
package net.minecraft.world.entity.npc;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class VillagerData {
    protected VillagerData() {}
    public VillagerData(VillagerType a0, VillagerProfession a1, int a2) {}
}
