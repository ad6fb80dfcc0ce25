// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DimensionTransition.
package net.minecraft.world.level.portal;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, boolean missingRespawnBlock, DimensionTransition.PostDimensionTransition postDimensionTransition) {
    public static final DimensionTransition.PostDimensionTransition DO_NOTHING = null;
    public static interface PostDimensionTransition {
    }
}
