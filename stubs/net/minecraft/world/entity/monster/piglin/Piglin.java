// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Piglin.
package net.minecraft.world.entity.monster.piglin;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.monster.Monster;

public class Piglin extends Monster {
    protected Piglin() {}
}
