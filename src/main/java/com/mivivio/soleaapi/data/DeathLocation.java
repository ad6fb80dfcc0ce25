/*
 * Holds where a player died, with facing, and stores it as NBT by handing the same six fields to
 * WarpData, so both records share one tag layout.
 */
package com.mivivio.soleaapi.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Where a player last died, read by /back. Saved like WarpData.
 */
public record DeathLocation(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

    public CompoundTag save() {
        // Copies every field into a WarpData so the keys match what load reads back.
        return new WarpData(dimension, x, y, z, yRot, xRot).save();
    }

    public static DeathLocation load(CompoundTag tag) {
        return of(WarpData.load(tag));
    }

    private static DeathLocation of(WarpData w) {
        return new DeathLocation(w.dimension(), w.x(), w.y(), w.z(), w.yRot(), w.xRot());
    }
}
