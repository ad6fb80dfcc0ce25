// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DamageSource.
package net.minecraft.world.damagesource;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    protected DamageSource() {}
    public Entity getEntity() { return null; }
}
