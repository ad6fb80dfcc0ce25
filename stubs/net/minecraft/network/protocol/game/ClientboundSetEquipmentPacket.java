// Stand-in for the host (Minecraft): not the real ClientboundSetEquipmentPacket (not shown).
package net.minecraft.network.protocol.game;

import java.util.*;
import com.mojang.datafixers.util.Pair;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Has no getters, while vanilla exposes getEntity and getSlots.
 */
public class ClientboundSetEquipmentPacket implements Packet<Object> {
    private final int entity;
    private final List<Pair<EquipmentSlot, ItemStack>> slots;

    public ClientboundSetEquipmentPacket(int entity, List<Pair<EquipmentSlot, ItemStack>> slots) {
        this.entity = entity;
        this.slots = List.copyOf(slots);
    }
}
