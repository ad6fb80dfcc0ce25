/*
 * Keeps balances in the server's MoneySavedData and reads and writes per-player long values
 * through the instance returned by MoneySavedData.get. Set and deposit clamp their results into
 * the range 0 to MAX_BALANCE through cap. Withdraw and transfer refuse the whole operation, rather
 * than apply part of it, when funds or the receiver's headroom fall short. The top list is built
 * from the saved balances view, and a joining player with no entry is seeded with
 * STARTING_BALANCE.
 */
package com.mivivio.soleaapi.money;

import com.mivivio.soleaapi.config.SoleaMoneyConfig;
import com.mivivio.soleaapi.money.data.MoneySavedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Default money provider backed by {@link MoneySavedData}.
 */
public final class InternalMoneyProvider implements MoneyProvider {

    @Override
    public long getBalance(MinecraftServer server, UUID playerId) {
        return MoneySavedData.get(server).getBalance(playerId);
    }

    @Override
    public boolean setBalance(MinecraftServer server, UUID playerId, long amount) {
        // Negative amounts are stored as 0 and amounts above MAX_BALANCE are lowered to it, so
        // this call always reports success.
        long capped = cap(amount);
        MoneySavedData.get(server).setBalance(playerId, capped);
        return true;
    }

    @Override
    public boolean deposit(MinecraftServer server, UUID playerId, long amount) {
        if (amount <= 0) return false;
        MoneySavedData d = MoneySavedData.get(server);
        // The excess over the cap is dropped, yet the call still succeeds: with MAX_BALANCE 1000,
        // a balance of 900 and a deposit of 300, the stored balance is 1000.
        long next = cap(d.getBalance(playerId) + amount);
        d.setBalance(playerId, next);
        return true;
    }

    @Override
    public boolean withdraw(MinecraftServer server, UUID playerId, long amount) {
        if (amount <= 0) return false;
        MoneySavedData d = MoneySavedData.get(server);
        long current = d.getBalance(playerId);
        // Insufficient funds leave the balance unchanged, because no partial withdrawal is made.
        if (current < amount) return false;
        d.setBalance(playerId, current - amount);
        return true;
    }

    @Override
    public boolean transfer(MinecraftServer server, UUID from, UUID to, long amount) {
        // Transfers to oneself and non-positive amounts are refused before any data is read.
        if (amount <= 0 || from.equals(to)) return false;
        MoneySavedData d = MoneySavedData.get(server);
        long sender = d.getBalance(from);
        // Refused, with both balances unchanged, when the whole amount would lift the receiver
        // above MAX_BALANCE.
        if (sender < amount || SoleaMoneyConfig.MAX_BALANCE.get() - d.getBalance(to) < amount) return false;
        d.setBalance(from, sender - amount);
        // The receiver's balance is read again here, and because from differs from to, the debit
        // just written does not affect it.
        d.setBalance(to, d.getBalance(to) + amount);
        return true;
    }

    @Override
    public boolean supportsTop() { return true; }

    @Override
    public List<BalanceEntry> topBalances(MinecraftServer server, int limit) {
        List<BalanceEntry> list = new ArrayList<>();
        for (Map.Entry<UUID, Long> e : MoneySavedData.get(server).balancesView().entrySet()) {
            // Accounts at zero or below are left out of the ranking.
            if (e.getValue() <= 0) continue;
            ServerPlayer online = server.getPlayerList().getPlayer(e.getKey());
            // The name comes from the online player if present, then the profile cache, and
            // otherwise the first 8 characters of the UUID string.
            String name = online != null ? online.getScoreboardName()
                    : server.getProfileCache().get(e.getKey())
                        .map(p -> p.getName()).orElse(e.getKey().toString().substring(0, 8));
            list.add(new BalanceEntry(e.getKey(), name, e.getValue()));
        }
        // Highest balance comes first. List.sort is stable, so equal balances keep the map's
        // iteration order.
        list.sort(Comparator.comparingLong(BalanceEntry::balance).reversed());
        // The returned list is a subList view of the sorted list, and a limit of 0 yields an empty
        // list.
        if (list.size() > limit) return list.subList(0, limit);
        return list;
    }

    @Override
    public void onPlayerJoin(ServerPlayer player) {
        MoneySavedData d = MoneySavedData.get(player.getServer());
        // The check uses key presence, so a stored balance of 0 is kept and only players with no
        // entry are seeded. The starting amount is not passed through cap.
        if (!d.balancesView().containsKey(player.getUUID())) {
            d.setBalance(player.getUUID(), SoleaMoneyConfig.STARTING_BALANCE.get());
        }
    }

    /**
     * Uses the same bounds as MoneyService.clamp: the value is raised to at least 0 and then
     * lowered to MAX_BALANCE.
     */
    private static long cap(long amount) {
        long max = SoleaMoneyConfig.MAX_BALANCE.get();
        return Math.min(Math.max(0L, amount), max);
    }
}
