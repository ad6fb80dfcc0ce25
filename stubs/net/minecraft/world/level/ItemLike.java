// Stand-in for the host (Minecraft): not the real ItemLike.
package net.minecraft.world.level;

public interface ItemLike {
}
