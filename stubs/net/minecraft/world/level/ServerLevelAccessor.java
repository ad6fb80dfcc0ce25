// Stand-in for the host (Minecraft): not the real ServerLevelAccessor. ServerLevel implements it.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
