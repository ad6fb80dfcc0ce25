// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Explosion.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {
    protected Explosion() {}
    public LivingEntity getIndirectSourceEntity() { return null; }
}
