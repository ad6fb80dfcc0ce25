// Stand-in for the host (Minecraft): not the real LevelChunk. Blocks live in the Level; a chunk is its position.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk {
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.pos = pos; }
}
