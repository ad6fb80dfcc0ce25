// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Mob.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public abstract class Mob extends LivingEntity {
    protected Mob() {}
    public void setNoAi(boolean a0) { }
    public void setPersistenceRequired() { }
}
