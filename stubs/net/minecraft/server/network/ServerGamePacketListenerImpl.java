// Stand-in for the host (Minecraft): not the real ServerGamePacketListenerImpl. The player's connection.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    @Override
    protected GameProfile playerProfile() { return player.getGameProfile(); }
}
