/*
 * Static entry points over spawn, chunk claims, combat tags, world events and money, each
 * delegating to the mod's managers and saved data. Claim lookups turn a block position into a
 * chunk key and ask ClaimsSavedData, with admin land taking priority over team land. World event
 * state is read from EventsSavedData and reduced to a type, whole seconds left and a preparing
 * flag. Deposits and withdrawals check whether money is enabled for the player before touching
 * MoneyService, while the balance read does not.
 */
package com.mivivio.soleaapi.api;

import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.events.WorldEventPhase;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.events.WorldEventType;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.spawn.SpawnManager;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class SoleaApiFacade {
    private SoleaApiFacade() {
    }

    public static Optional<WarpData> getSpawn(MinecraftServer server) {
        return Optional.ofNullable(SpawnManager.getSpawn(server));
    }

    public static Optional<ClaimInfo> getClaimAt(ServerLevel level, BlockPos pos) {
        // Shifting right by 4 turns block coordinates into chunk coordinates and rounds toward
        // negative infinity, e.g. x = 17 gives chunk 1 and x = -1 gives chunk -1.
        ChunkKey key = new ChunkKey(level.dimension(), pos.getX() >> 4, pos.getZ() >> 4);
        ClaimsSavedData claims = ClaimsSavedData.get(level.getServer());
        // Admin groups are checked before teams, so a chunk recorded under both reports only as
        // admin land.
        var adminGroup = claims.getAdminGroupAt(key);
        if (adminGroup != null) {
            return Optional.of(new ClaimInfo(key.serialize(), null, adminGroup, true, false));
        }
        String teamId = claims.getTeamAt(key);
        if (teamId != null) {
            return Optional.of(new ClaimInfo(key.serialize(), teamId, null, false, true));
        }
        return Optional.empty();
    }

    public static boolean isInCombat(ServerPlayer player) {
        return CombatTracker.isInCombat(player);
    }

    public static int getCombatRemainingSeconds(ServerPlayer player) {
        return CombatTracker.getRemainingSeconds(player);
    }

    public static Optional<ActiveWorldEvent> getActiveWorldEvent(MinecraftServer server) {
        EventsSavedData data = EventsSavedData.get(server);
        // While ACTIVE the active type is reported; in every other phase the preparing type is
        // used, and a null there means no event is returned.
        WorldEventType type = data.getPhase() == WorldEventPhase.ACTIVE
                ? data.getActiveType()
                : data.getPreparingType();
        if (type == null) {
            return Optional.empty();
        }
        // Clamped at zero so an overdue phase end reports 0 rather than a negative count; the
        // later division floors, e.g. 2,999 ms left gives 2 seconds.
        long remain = Math.max(0, data.getPhaseEndMs() - System.currentTimeMillis());
        // True only in the PREPARING phase; any other non-ACTIVE phase that still has a preparing
        // type reports false here.
        boolean preparing = data.getPhase() == WorldEventPhase.PREPARING;
        return Optional.of(new ActiveWorldEvent(type, (int) (remain / 1000), preparing));
    }

    @Nullable
    public static WorldEventType getActiveWorldEventType(MinecraftServer server) {
        // Unlike getActiveWorldEvent, this asks WorldEventRunner and returns null instead of an
        // empty Optional.
        return WorldEventRunner.getActive(server);
    }

    public static long getBalance(ServerPlayer player) {
        // No isEnabled check here, unlike deposit and withdraw.
        return MoneyService.getBalance(player);
    }

    public static boolean deposit(ServerPlayer player, long amount) {
        // Returns false when money is disabled for this player, without calling
        // MoneyService.deposit.
        if (!MoneyService.isEnabled(player)) {
            return false;
        }
        return MoneyService.deposit(player, amount);
    }

    public static boolean withdraw(ServerPlayer player, long amount) {
        // Same guard as deposit: disabled money means false and no withdrawal attempt.
        if (!MoneyService.isEnabled(player)) {
            return false;
        }
        return MoneyService.withdraw(player, amount);
    }

    public static boolean isMoneyEnabled(ServerPlayer player) {
        return MoneyService.isEnabled(player);
    }
}
