// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ParticleTypes.
package net.minecraft.core.particles;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class ParticleTypes {
    protected ParticleTypes() {}
    public static final SimpleParticleType CRIT = null;
    public static final SimpleParticleType DRAGON_BREATH = null;
    public static final SimpleParticleType END_ROD = null;
    public static final SimpleParticleType EXPLOSION = null;
    public static final SimpleParticleType FIREWORK = null;
    public static final SimpleParticleType GLOW = null;
    public static final SimpleParticleType HAPPY_VILLAGER = null;
    public static final SimpleParticleType HEART = null;
    public static final SimpleParticleType NOTE = null;
    public static final SimpleParticleType SMOKE = null;
    public static final SimpleParticleType SQUID_INK = null;
}
