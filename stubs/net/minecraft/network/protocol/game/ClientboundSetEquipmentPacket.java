// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClientboundSetEquipmentPacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.datafixers.util.Pair;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ClientboundSetEquipmentPacket implements Packet<Object> {
    protected ClientboundSetEquipmentPacket() {}
    public ClientboundSetEquipmentPacket(int a0, List<Pair<EquipmentSlot, ItemStack>> a1) {}
}
