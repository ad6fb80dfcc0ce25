// Stand-in for the host (Minecraft): not the real BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
}
