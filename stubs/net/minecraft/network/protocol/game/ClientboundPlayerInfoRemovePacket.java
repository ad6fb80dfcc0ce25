// Stand-in for the host (Minecraft): not the real ClientboundPlayerInfoRemovePacket (it hides a tab-list entry; printed by the connection).
package net.minecraft.network.protocol.game;

import java.util.*;
import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet<Object> {
}
