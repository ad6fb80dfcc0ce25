// Stand-in for the host (Minecraft): not the real WorldBorder. A square around 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * A fixed border centred on 0,0 with no way to resize it, unlike vanilla.
 */
public class WorldBorder {
    public static final double MAX_SIZE = 5.999997E7F;
    private static final double MAX_COORD = 2.9999984E7;
    private double size = MAX_SIZE;

    public WorldBorder() {}

    public double getMinX() { return Math.max(-size / 2, -MAX_COORD); }
    public double getMaxX() { return Math.min(size / 2, MAX_COORD); }
    public double getMinZ() { return Math.max(-size / 2, -MAX_COORD); }
    public double getMaxZ() { return Math.min(size / 2, MAX_COORD); }

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() >= getMinX() && pos.getX() < getMaxX() && pos.getZ() >= getMinZ() && pos.getZ() < getMaxZ();
    }
}
