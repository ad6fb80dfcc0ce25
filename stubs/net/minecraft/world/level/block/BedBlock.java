// Stand-in for the host (Minecraft): not the real BedBlock.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock() { super(true); }
}
