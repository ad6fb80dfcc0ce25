// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MobEffects.
package net.minecraft.world.effect;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Holder;

public class MobEffects {
    protected MobEffects() {}
    public static final Holder<MobEffect> BLINDNESS = null;
    public static final Holder<MobEffect> CONDUIT_POWER = null;
    public static final Holder<MobEffect> CONFUSION = null;
    public static final Holder<MobEffect> DAMAGE_BOOST = null;
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = null;
    public static final Holder<MobEffect> DARKNESS = null;
    public static final Holder<MobEffect> DIG_SLOWDOWN = null;
    public static final Holder<MobEffect> DIG_SPEED = null;
    public static final Holder<MobEffect> GLOWING = null;
    public static final Holder<MobEffect> INVISIBILITY = null;
    public static final Holder<MobEffect> JUMP = null;
    public static final Holder<MobEffect> LEVITATION = null;
    public static final Holder<MobEffect> LUCK = null;
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = null;
    public static final Holder<MobEffect> MOVEMENT_SPEED = null;
    public static final Holder<MobEffect> NIGHT_VISION = null;
    public static final Holder<MobEffect> REGENERATION = null;
    public static final Holder<MobEffect> SLOW_FALLING = null;
    public static final Holder<MobEffect> WATER_BREATHING = null;
}
