/*
 * Shows a screen title when a player walks from one claim zone into another, and a wilderness
 * title when they leave claimed land. The check runs on every tenth player tick. The chunk is
 * looked up as an admin group first and as a team claim second, and the result is compared with
 * the last zone remembered for that player's UUID. Only a change sends packets. The remembered
 * entry is dropped on logout or through clearPlayer, so the next check counts as entering.
 */
package com.mivivio.soleaapi.claim;

import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class ClaimTitleHandler {
    private final Map<UUID, String> lastZone = new HashMap<>();

    @SubscribeEvent
    public void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs only when tickCount is a multiple of 10, so at 20 ticks a second each player is
        // checked twice a second.
        if (player.tickCount % 10 != 0) return;

        ChunkKey key = ChunkKey.of(player);
        ClaimsSavedData claims = ClaimsSavedData.get(player.getServer());
        String zoneId = claims.getAdminGroupAt(key);
        // The prefix keeps an admin group and a team that share an id from counting as the same
        // zone. Where both exist, the admin group wins.
        String zoneKey = zoneId != null ? "admin:" + zoneId : null;
        if (zoneKey == null) {
            String teamId = claims.getTeamAt(key);
            zoneKey = teamId != null ? "team:" + teamId : null;
        }

        String prev = lastZone.get(player.getUUID());
        if (Objects.equals(prev, zoneKey)) return;
        // The new zone is stored before its texts are resolved, so a zone with no text is not
        // retried on every check and stays silent until the player leaves it.
        lastZone.put(player.getUUID(), zoneKey);

        if (zoneKey == null) {
            if (prev != null) showWilderness(player);
            return;
        }

        ClaimManager.EnterTexts texts = ClaimManager.resolveEnterTexts(player, key);
        if (texts == null || !texts.hasContent()) return;

        // Sets a fade in of 10 ticks, a stay of 40 and a fade out of 10, and is sent before the
        // text packets.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
        if (texts.title() != null && !texts.title().isEmpty()) {
            player.connection.send(new ClientboundSetTitleTextPacket(LegacyColorText.toComponent(texts.title())));
        }
        if (texts.subtitle() != null && !texts.subtitle().isEmpty()) {
            Component sub = texts.subtitle().startsWith("solea.")
                    ? SoleaComponents.forPlayer(player, Component.translatable(texts.subtitle()))
                    : LegacyColorText.toComponent(texts.subtitle());
            player.connection.send(new ClientboundSetSubtitleTextPacket(sub));
        }
    }

    private static void showWilderness(ServerPlayer player) {
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
        player.connection.send(new ClientboundSetTitleTextPacket(SoleaComponents.forPlayer(player, Component.translatable("solea.claim.wilderness.title"))));
        player.connection.send(new ClientboundSetSubtitleTextPacket(SoleaComponents.forPlayer(player, Component.translatable("solea.claim.wilderness.subtitle"))));
    }

    public void clearPlayer(UUID id) {
        lastZone.remove(id);
    }

    /** Forgets the zone on logout, so the title shows again when the player joins in it. */
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        clearPlayer(event.getEntity().getUUID());
    }
}
