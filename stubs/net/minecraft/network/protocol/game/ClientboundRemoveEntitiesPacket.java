// Stand-in for the host (Minecraft): not the real ClientboundRemoveEntitiesPacket (printed by the connection).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<Object> {
    private final int[] entityIds;

    public ClientboundRemoveEntitiesPacket(int... entityIds) { this.entityIds = entityIds.clone(); }

    public int[] getEntityIds() { return entityIds.clone(); }
}
