/*
 * Holds a home's dimension, position and rotation, and reads and writes it through WarpData, so
 * homes share the warp NBT keys and load defaults.
 */
package com.mivivio.soleaapi.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * A player's named home: dimension, exact position and rotation. Saved like WarpData.
 */
public record HomeData(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

    public static HomeData fromPlayer(ServerPlayer player) {
        return of(WarpData.fromPlayer(player));
    }

    public CompoundTag save() {
        return new WarpData(dimension, x, y, z, yRot, xRot).save();
    }

    public static HomeData load(CompoundTag tag) {
        return of(WarpData.load(tag));
    }

    /**
     * Copies all six components field by field; fromPlayer and load both build their result here.
     */
    private static HomeData of(WarpData w) {
        return new HomeData(w.dimension(), w.x(), w.y(), w.z(), w.yRot(), w.xRot());
    }
}
