// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real TamableAnimal.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public abstract class TamableAnimal extends Mob {
    protected TamableAnimal() {}
    public boolean isTame() { return false; }
}
