/*
 * Builds the tab-list header and footer from TablistSavedData and sends them in one packet, with
 * placeholders resolved separately for each player. refreshAll calls apply for every online
 * player, so each player sees their own values.
 */
package com.mivivio.soleaapi.tablist;

import com.mivivio.soleaapi.api.SoleaPlaceholders;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.tablist.data.TablistSavedData;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class TablistManager {

    private TablistManager() {}

    public static void apply(ServerPlayer player) {
        TablistSavedData data = TablistSavedData.get(player.getServer());
        // When the custom tab list is disabled, no packet is sent.
        if (!data.isCustomEnabled()) return;

        Component header = joinLines(data.getHeaderLines(), player);
        Component footer = joinLines(data.getFooterLines(), player);
        player.connection.send(new ClientboundTabListPacket(header, footer));
    }

    public static void refreshAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            apply(player);
        }
    }

    private static Component joinLines(List<String> lines, ServerPlayer player) {
        // Placeholders are resolved line by line before the lines are joined with newlines. Colour
        // conversion runs last, so colour codes inside resolved values are converted as well. An
        // empty list becomes an empty string.
        String joined = lines.stream()
                .map(line -> SoleaPlaceholders.resolve(line, player))
                .collect(Collectors.joining("\n"));
        return LegacyColorText.toComponent(joined);
    }
}
