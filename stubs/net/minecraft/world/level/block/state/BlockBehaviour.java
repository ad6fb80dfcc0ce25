// Stand-in for the host (Minecraft): not the real BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

public abstract class BlockBehaviour {
    /** A block and its age (only crops have ages); one instance per (block, age), so states compare by identity. */
    public abstract static class BlockStateBase {
        private final Block block;
        private final int age;

        protected BlockStateBase(Block block, int age) { this.block = block; this.age = age; }

        public Block getBlock() { return block; }
        public boolean is(Block other) { return block == other; }
        public boolean isAir() { return block == Blocks.AIR; }
        public boolean blocksMotion() { return block.isSolid(); }
        public int getAge() { return age; }
        public String toString() { return block + (block instanceof CropBlock ? "[age=" + age + "]" : ""); }
    }
}
