package com.mivivio.soleaapi.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * A teleport destination: dimension, exact position and rotation. Saved under the keys "dim",
 * "x", "y", "z", "yRot" and "xRot", like HomeData, FrozenState and DeathLocation.
 */
public record WarpData(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {

    public static WarpData fromPlayer(ServerPlayer player) {
        return new WarpData(player.level().dimension(), player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Stored as its location string, e.g. "minecraft:the_nether", like NpcRecord.
        tag.putString("dim", dimension.location().toString());
        tag.putDouble("x", x);
        tag.putDouble("y", y);
        tag.putDouble("z", z);
        tag.putFloat("yRot", yRot);
        tag.putFloat("xRot", xRot);
        return tag;
    }

    /**
     * Never throws: missing numbers read as 0 and a missing or unreadable "dim" as the overworld.
     */
    public static WarpData load(CompoundTag tag) {
        return new WarpData(readDimension(tag), tag.getDouble("x"), tag.getDouble("y"), tag.getDouble("z"),
                tag.getFloat("yRot"), tag.getFloat("xRot"));
    }

    private static ResourceKey<Level> readDimension(CompoundTag tag) {
        String dim = tag.getString("dim");
        // tryParse gives null for an unreadable id; an empty string would parse as "minecraft:".
        ResourceLocation id = dim.isEmpty() ? null : ResourceLocation.tryParse(dim);
        return id == null ? Level.OVERWORLD : ResourceKey.create(Registries.DIMENSION, id);
    }
}
