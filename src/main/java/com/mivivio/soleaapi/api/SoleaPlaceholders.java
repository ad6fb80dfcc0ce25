/*
 * Fills a text template with live server and player values by literal replacement of brace tokens
 * such as {online}, {tps} or {money}. The server is taken from the player, so server tokens and
 * player tokens are both replaced only when a player is given. Event tokens come from
 * SoleaApiFacade.getActiveWorldEvent, team names from SoleaSavedData and balances from
 * MoneyService.
 */
package com.mivivio.soleaapi.api;

import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.lang.SoleaEnglishLang;
import com.mivivio.soleaapi.money.MoneyService;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class SoleaPlaceholders {
    private SoleaPlaceholders() {
    }

    public static String resolve(String template, @Nullable ServerPlayer player) {
        // A null or empty template yields an empty string, never null.
        if (template == null || template.isEmpty()) {
            return "";
        }
        // With a null player there is no server either, so the template comes back with every
        // token untouched.
        MinecraftServer server = player != null ? player.getServer() : null;
        String out = template;
        if (server != null) {
            // String.replace swaps every occurrence of the token, not just the first.
            out = out.replace("{online}", String.valueOf(server.getPlayerCount()));
            out = out.replace("{max_players}", String.valueOf(server.getMaxPlayers()));
            // Ticks per second from the average tick time, at most the normal 20.
            double tps = Math.min(20.0, 1.0E9 / server.getAverageTickTimeNanos());
            // Formatted with one decimal, e.g. a 62.5 ms average tick gives 1e9 / 62.5e6 = 16.0,
            // shown as "16.0".
            out = out.replace("{tps}", String.format("%.1f", tps));
            var active = SoleaApiFacade.getActiveWorldEvent(server);
            if (active.isPresent()) {
                // The event name is looked up through the English language table by the type's
                // lang key.
                out = out.replace("{event}", SoleaEnglishLang.translate(active.get().type().langNameKey()).getString());
                out = out.replace("{event_time}", String.valueOf(active.get().remainingSeconds()));
            } else {
                // Without an event both tokens become "-", so they never stay as raw braces while
                // a server is present.
                out = out.replace("{event}", "-");
                out = out.replace("{event_time}", "-");
            }
        }
        if (player != null) {
            out = out.replace("{player}", player.getScoreboardName());
            out = out.replace("{world}", player.level().dimension().location().toString());
            out = out.replace("{x}", String.valueOf(player.getBlockX()));
            out = out.replace("{y}", String.valueOf(player.getBlockY()));
            out = out.replace("{z}", String.valueOf(player.getBlockZ()));
            // The team name comes from the team's compound tag; a player with no team, or a team
            // id missing from the team map, shows "-".
            SoleaSavedData data = SoleaSavedData.get(player.getServer());
            String teamId = data.getPlayerTeams().get(player.getUUID());
            CompoundTag team = teamId != null ? data.getTeams().get(teamId) : null;
            out = out.replace("{team}", team != null ? team.getString("name") : "-");
            // When money is disabled for the player, both {money} and {money_formatted} show a
            // balance of 0.
            long balance = MoneyService.isEnabled(player) ? MoneyService.getBalance(player) : 0;
            out = out.replace("{money}", String.valueOf(balance));
            out = out.replace("{money_formatted}", MoneyService.format(balance));
        }
        return out;
    }

    /**
     * The resolved text is wrapped as a literal component, so it is not treated as a translation
     * key.
     */
    public static Component resolveComponent(String template, ServerPlayer player) {
        return Component.literal(resolve(template, player));
    }
}
