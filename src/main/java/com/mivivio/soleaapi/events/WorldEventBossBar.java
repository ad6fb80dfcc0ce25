/*
 * Wraps one CustomBossEvent with a fixed id. It starts with the given title and color and a
 * PROGRESS overlay, and the setters forward changes to it. sync makes every online player a
 * viewer, and clear removes them.
 */
package com.mivivio.soleaapi.events;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

/**
 * Thin wrapper around {@link CustomBossEvent} for event countdowns.
 */
public final class WorldEventBossBar {

    private final CustomBossEvent bossEvent;

    public WorldEventBossBar(Component title, BossEvent.BossBarColor color) {
        this.bossEvent = new CustomBossEvent(
                ResourceLocation.fromNamespaceAndPath("soleaapi", "world_event"),
                title);
        this.bossEvent.setColor(color);
        this.bossEvent.setOverlay(BossEvent.BossBarOverlay.PROGRESS);
    }

    public void setProgress(float progress) {
        // Clamps progress to the range 0 to 1, so for example 1.3 becomes 1 and -0.2 becomes 0.
        bossEvent.setProgress(Math.max(0f, Math.min(1f, progress)));
    }

    public void setName(Component name) {
        bossEvent.setName(name);
    }

    public void setColor(BossEvent.BossBarColor color) {
        bossEvent.setColor(color);
    }

    public void setOverlay(BossEvent.BossBarOverlay overlay) {
        bossEvent.setOverlay(overlay);
    }

    public void sync(MinecraftServer server) {
        // Removing all viewers before re-adding makes the viewer set equal the current player
        // list: players who left are dropped and players who joined are added.
        bossEvent.removeAllPlayers();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            bossEvent.addPlayer(player);
        }
    }

    public void clear(MinecraftServer server) {
        // Only players online at this moment are removed.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            bossEvent.removePlayer(player);
        }
    }
}
