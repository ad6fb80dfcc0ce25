// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Bat.
package net.minecraft.world.entity.ambient;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Mob;

public class Bat extends Mob {
    protected Bat() {}
}
