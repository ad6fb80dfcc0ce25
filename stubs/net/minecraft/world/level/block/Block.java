// Stand-in for the host (Minecraft): not the real Block. Whether it blocks motion, and its states; the id
// comes from BuiltInRegistries.BLOCK (the field name in Blocks).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final boolean solid;
    private final BlockState[] states;

    public Block(boolean solid) { this(solid, 0); }

    /** maxAge > 0 gives the block one state per age (crops). */
    protected Block(boolean solid, int maxAge) {
        this.solid = solid;
        this.states = new BlockState[maxAge + 1];
        for (int age = 0; age <= maxAge; age++) states[age] = new BlockState(this, age);
    }

    public BlockState defaultBlockState() { return states[0]; }
    protected BlockState stateForAge(int age) { return states[Math.max(0, Math.min(states.length - 1, age))]; }
    public boolean isSolid() { return solid; }
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
