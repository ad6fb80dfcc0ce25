// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SoundEvents.
package net.minecraft.sounds;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class SoundEvents {
    protected SoundEvents() {}
    public static final SoundEvent ANVIL_LAND = null;
    public static final SoundEvent CREEPER_PRIMED = null;
    public static final SoundEvent ELDER_GUARDIAN_CURSE = null;
    public static final SoundEvent ENDERMAN_SCREAM = null;
    public static final SoundEvent ENDER_DRAGON_GROWL = null;
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = null;
    public static final SoundEvent GHAST_SCREAM = null;
    public static final SoundEvent TNT_PRIMED = null;
    public static final SoundEvent WARDEN_ROAR = null;
    public static final SoundEvent WITHER_SPAWN = null;
}
