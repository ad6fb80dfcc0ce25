// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MobEffectInstance.
package net.minecraft.world.effect;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Holder;

public class MobEffectInstance {
    protected MobEffectInstance() {}
    public MobEffectInstance(Holder<MobEffect> a0, int a1, int a2) {}
    public MobEffectInstance(Holder<MobEffect> a0, int a1, int a2, boolean a3, boolean a4, boolean a5) {}
}
