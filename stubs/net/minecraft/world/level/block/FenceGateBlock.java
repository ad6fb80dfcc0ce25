// Stand-in for the host (Minecraft): not the real FenceGateBlock.
package net.minecraft.world.level.block;

public class FenceGateBlock extends Block {
    public FenceGateBlock() { super(true); }
}
