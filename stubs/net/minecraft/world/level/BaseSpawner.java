// Stand-in for the host (Minecraft): not the real BaseSpawner (a mob spawner block's logic; the stand-in has none).
package net.minecraft.world.level;

public abstract class BaseSpawner {
}
