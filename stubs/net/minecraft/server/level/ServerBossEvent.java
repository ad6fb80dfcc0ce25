// Stand-in for the host (Minecraft): not the real ServerBossEvent. What a player's client would show is
// printed as "[NAME bossbar] name progress%" when the player is added and when the bar changes.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import standin.Out;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    // The text each player saw last, so an unchanged bar is not printed again (sync re-adds players every update).
    private final Map<ServerPlayer, String> shown = new WeakHashMap<>();
    private Component name;
    private float progress = 1.0F;
    private boolean visible = true;

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        this.name = name;
        super.setName(name);
        super.setColor(color);
        super.setOverlay(overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) show(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        // the client drops the bar
        if (shown.remove(player) != null) Out.line("[" + player.getGameProfile().getName() + " bossbar] removed");
    }

    public void removeAllPlayers() { players.clear(); }

    @Override
    public void setName(Component name) {
        super.setName(name);
        this.name = name;
        showAll();
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        this.progress = progress;
        showAll();
    }

    private void showAll() {
        for (ServerPlayer p : players) show(p);
    }

    private void show(ServerPlayer player) {
        if (!visible || player.hasDisconnected()) return;
        String text = name.getString() + " " + Math.round(progress * 100) + "%";
        if (!text.equals(shown.put(player, text))) {
            Out.line("[" + player.getGameProfile().getName() + " bossbar] " + text);
        }
    }
}
