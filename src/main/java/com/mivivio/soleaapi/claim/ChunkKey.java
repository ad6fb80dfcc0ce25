/*
 * Identifies a chunk by dimension and chunk coordinates, giving it a "dimension:x:z" text form for
 * claim keys, with parse as the inverse of serialize.
 */
package com.mivivio.soleaapi.claim;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record ChunkKey(ResourceKey<Level> dimension, int chunkX, int chunkZ) {
    public static ChunkKey of(Entity entity) {
        var pos = entity.chunkPosition();
        return new ChunkKey(entity.level().dimension(), pos.x, pos.z);
    }

    public static ChunkKey parse(String raw) {
        String[] parts = raw.split(":");
        // Fewer than three parts cannot hold a dimension plus two coordinates, so null is
        // returned; any parse failure below also gives null.
        if (parts.length < 3) {
            return null;
        }
        try {
            // The dimension id itself contains ':', so coordinates are taken from the end
            int cz = Integer.parseInt(parts[parts.length - 1]);
            int cx = Integer.parseInt(parts[parts.length - 2]);
            // e.g. "minecraft:overworld:-3:7" splits into four parts: cz = 7, cx = -3, and the
            // first two parts rejoin as "minecraft:overworld".
            String dim = String.join(":", Arrays.copyOf(parts, parts.length - 2));
            return new ChunkKey(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dim)), cx, cz);
        } catch (Exception e) {
            return null;
        }
    }

    public String serialize() {
        return dimension.location().toString() + ":" + chunkX + ":" + chunkZ;
    }
}
