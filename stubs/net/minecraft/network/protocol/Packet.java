// Stand-in for the host (Minecraft): not the real Packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
