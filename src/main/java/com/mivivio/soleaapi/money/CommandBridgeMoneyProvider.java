/*
 * Carries out balance changes by filling a configured command template with player names and an
 * amount, then running it on the server with permission level 4 and output suppressed. Set,
 * deposit, withdraw and transfer each take their own template from SoleaMoneyConfig and go through
 * the shared run helper. Reads return 0 or an empty list, and join handling does nothing. A true
 * result only means the dispatch call returned without throwing.
 */
package com.mivivio.soleaapi.money;

import com.mivivio.soleaapi.config.SoleaMoneyConfig;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Provider that drives an external economy through configured commands. Balance lookups are
 * not possible directly, so {@link #getBalance} returns 0 and {@link #supportsTop()} is false.
 */
public final class CommandBridgeMoneyProvider implements MoneyProvider {

    @Override
    public long getBalance(MinecraftServer server, UUID playerId) { return 0L; }

    @Override
    public boolean setBalance(MinecraftServer server, UUID playerId, long amount) {
        return run(server, SoleaMoneyConfig.CMD_SET.get(), playerId, null, amount);
    }

    @Override
    public boolean deposit(MinecraftServer server, UUID playerId, long amount) {
        return run(server, SoleaMoneyConfig.CMD_GIVE.get(), playerId, null, amount);
    }

    @Override
    public boolean withdraw(MinecraftServer server, UUID playerId, long amount) {
        return run(server, SoleaMoneyConfig.CMD_REMOVE.get(), playerId, null, amount);
    }

    @Override
    public boolean transfer(MinecraftServer server, UUID from, UUID to, long amount) {
        return run(server, SoleaMoneyConfig.CMD_TRANSFER.get(), from, to, amount);
    }

    @Override
    public boolean supportsTop() { return false; }

    @Override
    public List<BalanceEntry> topBalances(MinecraftServer server, int limit) { return Collections.emptyList(); }

    @Override
    public void onPlayerJoin(ServerPlayer player) { }

    private static boolean run(MinecraftServer server, String template, UUID playerId, UUID targetId, long amount) {
        // A missing or blank template returns false before any name lookup, so an action with no
        // configured command is reported as failed.
        if (template == null || template.isBlank()) return false;
        // The name is resolved from the profile cache first, then from the online player's
        // scoreboard name, and last from the UUID string, so the {player} placeholder always gets
        // a value.
        String playerName = server.getProfileCache().get(playerId).map(p -> p.getName()).orElseGet(() -> {
            ServerPlayer p = server.getPlayerList().getPlayer(playerId);
            return p != null ? p.getScoreboardName() : playerId.toString();
        });
        // The amount is written with formatPlain, which adds no grouping separators: 125000 minor
        // units at 2 decimal places becomes "1250.00".
        String cmd = template.replace("{player}", playerName).replace("{amount}", MoneyService.formatPlain(amount));
        // Only transfer passes a target, so for the other calls any {target} in the template is
        // left as written.
        if (targetId != null) {
            String target = server.getProfileCache().get(targetId).map(p -> p.getName()).orElseGet(() -> {
                ServerPlayer p = server.getPlayerList().getPlayer(targetId);
                return p != null ? p.getScoreboardName() : targetId.toString();
            });
            cmd = cmd.replace("{target}", target);
        }
        // A template may be written with or without a leading slash, and the slash is removed
        // before dispatch.
        if (cmd.startsWith("/")) cmd = cmd.substring(1);
        try {
            CommandSourceStack src = server.createCommandSourceStack().withPermission(4).withSuppressedOutput();
            server.getCommands().performPrefixedCommand(src, cmd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
