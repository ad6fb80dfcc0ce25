// Stand-in for the host (Minecraft): not the real CropBlock. Ages 0..7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    public static final int MAX_AGE = 7;

    public CropBlock() { super(false, MAX_AGE); }

    public int getAge(BlockState state) { return state.getAge(); }
    public BlockState getStateForAge(int age) { return stateForAge(age); }
    public boolean isMaxAge(BlockState state) { return getAge(state) >= MAX_AGE; }
}
