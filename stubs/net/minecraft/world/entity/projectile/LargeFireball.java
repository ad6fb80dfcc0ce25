// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LargeFireball.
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
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    protected LargeFireball() {}
    public LargeFireball(Level a0, LivingEntity a1, Vec3 a2, int a3) {}
}
