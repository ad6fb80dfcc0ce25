// Stand-in for the host (Minecraft): not the real TrapDoorBlock.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock() { super(true); }
}
