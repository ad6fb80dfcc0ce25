// Stand-in for the host (Minecraft): not the real ServerCommonPacketListenerImpl. What the client would show
// is printed: "[NAME title] text", "[NAME subtitle] text", "[NAME tab] header | footer"; other packets are silent.
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;
import standin.Out;

public abstract class ServerCommonPacketListenerImpl implements ICommonPacketListener {
    protected ServerCommonPacketListenerImpl() {}

    protected abstract GameProfile playerProfile();

    public void send(Packet<?> packet) {
        String name = playerProfile().getName();
        if (packet instanceof ClientboundSetTitleTextPacket p) {
            Out.line("[" + name + " title] " + p.text().getString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            Out.line("[" + name + " subtitle] " + p.text().getString());
        } else if (packet instanceof ClientboundTabListPacket p) {
            Out.line("[" + name + " tab] " + p.header().getString() + " | " + p.footer().getString());
        }
    }
}
