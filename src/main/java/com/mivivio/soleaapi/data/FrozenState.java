package com.mivivio.soleaapi.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Where a frozen player is held: dimension, exact position and rotation at the time of the freeze.
 * Saved like WarpData.
 */
public record FrozenState(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

    public static FrozenState fromPlayer(ServerPlayer player) {
        return of(WarpData.fromPlayer(player));
    }

    public CompoundTag save() {
        return new WarpData(dimension, x, y, z, yRot, xRot).save();
    }

    public static FrozenState load(CompoundTag tag) {
        return of(WarpData.load(tag));
    }

    private static FrozenState of(WarpData w) {
        return new FrozenState(w.dimension(), w.x(), w.y(), w.z(), w.yRot(), w.xRot());
    }
}
