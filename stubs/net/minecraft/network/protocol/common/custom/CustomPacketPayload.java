// Stand-in for the host (Minecraft): not the real CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    CustomPacketPayload.Type<? extends CustomPacketPayload> type();

    public static record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
