// Stand-in for the host (Minecraft): not the real ServerLevelAccessor. ServerLevel implements it.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
