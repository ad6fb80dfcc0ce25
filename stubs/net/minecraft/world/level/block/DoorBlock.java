// Stand-in for the host (Minecraft): not the real DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock() { super(true); }
}
