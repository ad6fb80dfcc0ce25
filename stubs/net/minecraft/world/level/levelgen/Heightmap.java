// Stand-in for the host (Minecraft): not the real Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public static enum Types {
        WORLD_SURFACE_WG(s -> !s.isAir()),
        WORLD_SURFACE(s -> !s.isAir()),
        MOTION_BLOCKING(BlockState::blocksMotion),
        MOTION_BLOCKING_NO_LEAVES(s -> s.blocksMotion() && !s.is(Blocks.OAK_LEAVES));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }

        /** Which blocks count for this heightmap (the height is one above the highest of them). */
        public Predicate<BlockState> isOpaque() { return isOpaque; }
    }
}
