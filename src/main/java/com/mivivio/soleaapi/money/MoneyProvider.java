/*
 * Defines the operations an economy backend supplies: reading, setting and moving long minor-unit
 * balances, listing the top holders, and reacting when a player joins. The mutating methods return
 * a boolean success flag, and MoneyService holds one implementation and forwards to it.
 */
package com.mivivio.soleaapi.money;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Pluggable economy backend. All balances are stored/operated on in minor units (long).
 */
public interface MoneyProvider {

    /**
     * One leaderboard row, holding the display name the provider resolved for the player.
     */
    record BalanceEntry(UUID playerId, String name, long balance) { }

    long getBalance(MinecraftServer server, UUID playerId);

    boolean setBalance(MinecraftServer server, UUID playerId, long amount);

    boolean deposit(MinecraftServer server, UUID playerId, long amount);

    boolean withdraw(MinecraftServer server, UUID playerId, long amount);

    boolean transfer(MinecraftServer server, UUID from, UUID to, long amount);

    /**
     * When this is false, topBalances has no ranking to offer.
     */
    boolean supportsTop();

    List<BalanceEntry> topBalances(MinecraftServer server, int limit);

    void onPlayerJoin(ServerPlayer player);
}
