// Stand-in for the host (Minecraft): not the real ServerChunkCache. No clients track entities here.
package net.minecraft.server.level;

public class ServerChunkCache {
    public ServerChunkCache() {}

    /** Re-runs entity tracking for the player in a real server; nothing to do here. */
    public void move(ServerPlayer player) { }
}
