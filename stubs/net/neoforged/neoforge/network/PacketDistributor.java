// Stand-in for the host (NeoForge): not the real PacketDistributor. No client is attached: sent payloads are only recorded.
package net.neoforged.neoforge.network;

import java.util.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {}

    public record Sent(ServerPlayer player, CustomPacketPayload payload) {}

    /** Every payload sent to a player, in order. */
    public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        SENT.add(new Sent(player, payload));
        for (CustomPacketPayload p : payloads) SENT.add(new Sent(player, p));
    }
}
