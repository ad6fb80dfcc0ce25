package com.mivivio.soleaapi.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Where a player last died, read by /back. Same keys as WarpData.
 */
public record DeathLocation(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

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
    public static DeathLocation load(CompoundTag tag) {
        return new DeathLocation(WarpData.readDimension(tag), tag.getDouble("x"), tag.getDouble("y"), tag.getDouble("z"),
                tag.getFloat("yRot"), tag.getFloat("xRot"));
    }
}
