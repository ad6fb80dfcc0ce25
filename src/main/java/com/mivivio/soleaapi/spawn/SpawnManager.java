/*
 * Manages the server's stored spawn, a WarpData kept in SoleaSavedData. It can build that spawn
 * from a player's position, copy it onto the world's default spawn, decide whether a respawn
 * should use it instead of a bed, and teleport players to it. syncWorldSpawnIfEnabled applies the
 * spawn to the world only when the force-world-spawn setting allows it. shouldUseSoleaSpawn and
 * createRespawnTransition together handle respawns.
 */
package com.mivivio.soleaapi.spawn;

import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class SpawnManager {

    private SpawnManager() {}

    /**
     * Centres X and Z on the block, so block X 10 becomes 10.5. Y and both rotations are kept
     * exactly as they are.
     */
    public static WarpData spawnFromPlayer(ServerPlayer player) {
        return new WarpData(
                player.level().dimension(),
                player.getBlockX() + 0.5,
                player.getY(),
                player.getBlockZ() + 0.5,
                player.getYRot(),
                player.getXRot()
        );
    }

    public static void applyWorldSpawn(MinecraftServer server, WarpData spawn) {
        ServerLevel level = server.getLevel(spawn.dimension());
        // If the stored dimension is not loaded on this server, the world spawn is left unchanged.
        if (level == null) return;
        // containing floors each coordinate, so (10.5, 64.0, -3.5) becomes block (10, 64, -4).
        BlockPos pos = BlockPos.containing(spawn.x(), spawn.y(), spawn.z());
        level.setDefaultSpawnPos(pos, spawn.yRot());
        // A spawn radius of 0 makes players appear on the exact block instead of a random spot
        // around it.
        level.getGameRules().getRule(GameRules.RULE_SPAWN_RADIUS).set(0, server);
    }

    public static void syncWorldSpawnIfEnabled(MinecraftServer server) {
        SoleaSavedData data = SoleaSavedData.get(server);
        if (!SpawnSettings.isForceWorldSpawn(data)) {
            return;
        }
        WarpData spawn = data.getSpawn();
        if (spawn != null) {
            applyWorldSpawn(server, spawn);
        }
    }

    @Nullable
    public static WarpData getSpawn(MinecraftServer server) {
        return SoleaSavedData.get(server).getSpawn();
    }

    public static boolean shouldUseSoleaSpawn(ServerPlayer player, SoleaSavedData data) {
        // The checks run in order: with no stored spawn, it never wins. The only-respawn setting
        // forces it even over a bed. Otherwise it is used only when the player has no valid bed.
        if (data.getSpawn() == null) {
            return false;
        }
        if (SpawnSettings.isOnlyRespawnSpawn(data)) {
            return true;
        }
        return !hasValidBedSpawn(player);
    }

    public static boolean hasValidBedSpawn(ServerPlayer player) {
        BlockPos bed = player.getRespawnPosition();
        if (bed == null) return false;
        ResourceKey<Level> dim = player.getRespawnDimension();
        ServerLevel level = player.getServer().getLevel(dim);
        if (level == null) return false;
        // Only a BedBlock counts. A broken bed or any other block returns false, so the stored
        // spawn is used instead.
        return level.getBlockState(bed).getBlock() instanceof BedBlock;
    }

    public static DimensionTransition createRespawnTransition(ServerPlayer player, WarpData spawn) {
        ServerLevel level = player.getServer().getLevel(spawn.dimension());
        // If the stored dimension is missing, this falls back to the player's current level but
        // keeps the stored coordinates.
        if (level == null) {
            level = player.serverLevel();
        }
        return new DimensionTransition(
                level,
                new Vec3(spawn.x(), spawn.y(), spawn.z()),
                Vec3.ZERO,
                spawn.yRot(),
                spawn.xRot(),
                false,
                DimensionTransition.DO_NOTHING
        );
    }

    public static void teleportToSpawn(ServerPlayer player) {
        WarpData spawn = SoleaSavedData.get(player.getServer()).getSpawn();
        // When no spawn is stored, the call does nothing.
        if (spawn != null) {
            TeleportUtil.teleport(player, spawn);
        }
    }
}
