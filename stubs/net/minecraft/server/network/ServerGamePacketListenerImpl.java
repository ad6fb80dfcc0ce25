// Stand-in for the host (Minecraft): not the real ServerGamePacketListenerImpl. The player's connection.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Out;

/**
 * Prints what the client would apply, where Minecraft sends the packet over the connection:
 * tab-list additions and removals and removed entities by name, or the bare id when nothing
 * matches.
 */
public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    @Override
    protected GameProfile playerProfile() { return player.getGameProfile(); }

    /** Tab-list and entity changes print as the client applies them: "[NAME tablist] - OTHER", "[NAME entity] - OTHER". */
    @Override
    public void send(Packet<?> packet) {
        String at = "[" + player.getScoreboardName();
        if (packet instanceof ClientboundPlayerInfoRemovePacket p) {
            for (UUID id : p.profileIds()) {
                ServerPlayer other = player.getServer().getPlayerList().getPlayer(id);
                Out.line(at + " tablist] - " + (other == null ? id : other.getScoreboardName()));
            }
        } else if (packet instanceof ClientboundPlayerInfoUpdatePacket p) {
            for (ServerPlayer other : p.players()) Out.line(at + " tablist] + " + other.getScoreboardName());
        } else if (packet instanceof ClientboundRemoveEntitiesPacket p) {
            for (int id : p.getEntityIds()) {
                Entity e = player.level().getEntity(id);
                for (ServerPlayer other : player.getServer().getPlayerList().getPlayers()) if (other.getId() == id) e = other;
                Out.line(at + " entity] - " + (e == null ? String.valueOf(id) : e.getName().getString()));
            }
        } else {
            super.send(packet);
        }
    }
}
