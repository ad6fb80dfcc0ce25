// Stand-in for the host (Minecraft): not the real BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block, int age) { super(block, age); }
}
