// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Bee.
package net.minecraft.world.entity.animal;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Mob;

public class Bee extends Mob {
    protected Bee() {}
    public void setPersistentAngerTarget(UUID a0) { }
    public void setRemainingPersistentAngerTime(int a0) { }
}
