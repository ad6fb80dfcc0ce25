// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Snowball.
package net.minecraft.world.entity.projectile;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    protected Snowball() {}
    public Snowball(Level a0, LivingEntity a1) {}
}
