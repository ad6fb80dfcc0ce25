// Stand-in for the host (Minecraft): not the real FriendlyByteBuf. Nothing is sent over a wire here.
package net.minecraft.network;

public class FriendlyByteBuf {
}
