// Stand-in for the host (Minecraft): not the real Blocks. A few blocks; BuiltInRegistries.BLOCK names them
// after their field (minecraft:grass_block ...).
package net.minecraft.world.level.block;

/**
 * Holds only the blocks listed; vanilla Blocks registers every block in the game.
 */
public class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block COBBLESTONE = new Block(true);
    public static final Block DIRT = new Block(true);
    public static final Block GRASS_BLOCK = new Block(true);
    public static final Block FARMLAND = new Block(true);
    public static final Block BEDROCK = new Block(true);
    public static final Block NETHERRACK = new Block(true);
    public static final Block LAVA = new Block(false);
    public static final Block END_STONE = new Block(true);
    public static final Block OAK_LOG = new Block(true);
    public static final Block OAK_PLANKS = new Block(true);
    public static final Block OAK_LEAVES = new Block(true);
    public static final Block GLASS = new Block(true);
    public static final Block TORCH = new Block(false);
    public static final Block CHEST = new Block(true);
    public static final Block OAK_SIGN = new Block(false);
    public static final Block RED_BED = new BedBlock();
    public static final Block WHITE_BED = new BedBlock();
    public static final Block OAK_DOOR = new DoorBlock();
    public static final Block OAK_TRAPDOOR = new TrapDoorBlock();
    public static final Block OAK_FENCE_GATE = new FenceGateBlock();
    public static final Block WHEAT = new CropBlock();
    public static final Block CARROTS = new CropBlock();
    public static final Block POTATOES = new CropBlock();
    public static final Block GOLD_ORE = new Block(true);
    public static final Block DEEPSLATE_GOLD_ORE = new Block(true);
    public static final Block DIAMOND_ORE = new Block(true);
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block(true);
}
