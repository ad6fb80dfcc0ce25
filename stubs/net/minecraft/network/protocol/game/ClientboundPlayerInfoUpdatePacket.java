// Stand-in for the host (Minecraft): not the real ClientboundPlayerInfoUpdatePacket (it adds tab-list entries; printed by the connection).
package net.minecraft.network.protocol.game;

import java.util.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    private final List<ServerPlayer> players;

    private ClientboundPlayerInfoUpdatePacket(Collection<ServerPlayer> players) { this.players = List.copyOf(players); }

    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players);
    }

    public List<ServerPlayer> players() { return players; }
}
