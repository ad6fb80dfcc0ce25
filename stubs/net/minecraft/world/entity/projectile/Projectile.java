// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Projectile.
package net.minecraft.world.entity.projectile;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;

public abstract class Projectile extends Entity {
    protected Projectile() {}
    public Entity getOwner() { return null; }
    public void shoot(double a0, double a1, double a2, float a3, float a4) { }
}
