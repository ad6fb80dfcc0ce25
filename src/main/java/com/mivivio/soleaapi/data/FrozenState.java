package com.mivivio.soleaapi.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Where a frozen player is held: dimension, exact position and rotation at the time of the freeze.
 * Same keys as WarpData.
 */
public record FrozenState(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

    public static FrozenState fromPlayer(ServerPlayer player) {
        return new FrozenState(player.level().dimension(), player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("dim", dimension.location().toString());
        tag.putDouble("x", x);
        tag.putDouble("y", y);
        tag.putDouble("z", z);
        tag.putFloat("yRot", yRot);
        tag.putFloat("xRot", xRot);
        return tag;
    }

    /** Missing keys read as 0 and a missing "dim" as the overworld. */
    public static FrozenState load(CompoundTag tag) {
        return new FrozenState(WarpData.readDimension(tag), tag.getDouble("x"), tag.getDouble("y"), tag.getDouble("z"),
                tag.getFloat("yRot"), tag.getFloat("xRot"));
    }
}
