/*
 * Computes live admin shop prices and moves each offer's demand multiplier. Scaling applies only
 * to BOTH offers while the DYNAMIC_ECONOMY game rule is on; other offers use the stored buy price
 * and the base sell ratio. AdminShopExecutor reads buyPrice or sellPrice before a trade, then
 * calls onPlayerBuy or onPlayerSell. tickMeanReversion pulls every BOTH entry back toward 1.0x.
 * All state lives on the AdminShopEntry objects held by AdminShopSavedData, which is marked dirty
 * after changes.
 */
package com.mivivio.soleaapi.adminshop;

import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopOfferMode;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Scales the base buy price of BOTH offers by a demand multiplier: buys raise it,
 * sells lower it, and it drifts back toward 1.0x over time.
 */
public final class DynamicEconomyService {

    /**
     * Per-unit steps are basis points of the current multiplier, each at least 50 bps. At 1.0x a
     * buy step is 150 bps (10000 becomes 10150); at 0.5x it is 75.
     */
    private static final int BUY_INCREASE_BPS = 150;
    private static final int SELL_DECREASE_BPS = 150;
    /**
     * With the 10000 baseline this gives 25 bps, which is below the 50 bps floor in driftToward,
     * so reversion moves 50 bps per call.
     */
    private static final int MEAN_REVERSION_BPS = 25;

    private DynamicEconomyService() {
    }

    public static boolean isEnabled(ServerLevel level) {
        return SoleaGameRules.DYNAMIC_ECONOMY != null && level.getGameRules().getBoolean(SoleaGameRules.DYNAMIC_ECONOMY);
    }

    public static long buyPrice(AdminShopEntry entry, ServerLevel level) {
        if (!isEnabled(level) || entry.mode != AdminShopOfferMode.BOTH) {
            return entry.buyPrice;
        }
        entry.applyDefaults();
        return scaledBuy(entry);
    }

    public static long sellPrice(AdminShopEntry entry, ServerLevel level) {
        entry.applyDefaults();
        if (!isEnabled(level) || entry.mode != AdminShopOfferMode.BOTH) {
            return entry.baseSellPrice();
        }
        return scaledSell(entry);
    }

    /**
     * Resets the multiplier to 1.0x and then clamps it, so an entry whose minimum is above 10000
     * starts at that minimum instead.
     */
    public static void syncBasePrices(AdminShopEntry entry) {
        entry.applyDefaults();
        entry.priceMultiplierBps = AdminShopEntry.DEFAULT_PRICE_MULTIPLIER_BPS;
        entry.clampMultiplier();
    }

    /**
     * Sets every BOTH entry back to exactly 1.0x without clamping, and marks the data dirty only
     * if some entry changed.
     */
    public static void resetAllToBase(MinecraftServer server) {
        AdminShopSavedData data = AdminShopSavedData.get(server);
        boolean dirty = false;
        for (AdminShopEntry entry : data.entriesForAll()) {
            if (entry.mode != AdminShopOfferMode.BOTH) {
                continue;
            }
            entry.applyDefaults();
            if (entry.priceMultiplierBps != AdminShopEntry.DEFAULT_PRICE_MULTIPLIER_BPS) {
                entry.priceMultiplierBps = AdminShopEntry.DEFAULT_PRICE_MULTIPLIER_BPS;
                dirty = true;
            }
        }
        if (dirty) {
            data.setDirty();
        }
    }

    public static void onPlayerBuy(MinecraftServer server, AdminShopEntry entry, int quantity) {
        if (!isEnabled(server.overworld()) || entry.mode != AdminShopOfferMode.BOTH) {
            return;
        }
        entry.applyDefaults();
        entry.lifetimeBuys += quantity;
        // Example: at 10000 bps with quantity 4, up is 150 and the multiplier becomes 10600, never
        // above maxMultiplierBps.
        long up = Math.max(50L, entry.priceMultiplierBps * (long) BUY_INCREASE_BPS / 10_000L);
        entry.priceMultiplierBps = (int) Math.min(entry.maxMultiplierBps, entry.priceMultiplierBps + up * quantity);
        AdminShopSavedData.get(server).setDirty();
    }

    public static void onPlayerSell(MinecraftServer server, AdminShopEntry entry, int quantity) {
        if (!isEnabled(server.overworld()) || entry.mode != AdminShopOfferMode.BOTH) {
            return;
        }
        entry.applyDefaults();
        entry.lifetimeSells += quantity;
        long down = Math.max(50L, entry.priceMultiplierBps * (long) SELL_DECREASE_BPS / 10_000L);
        // Example: selling 4 units at 10000 bps gives 9400, never below minMultiplierBps.
        entry.priceMultiplierBps = (int) Math.max(entry.minMultiplierBps, entry.priceMultiplierBps - down * quantity);
        AdminShopSavedData.get(server).setDirty();
    }

    public static void tickMeanReversion(MinecraftServer server) {
        if (!isEnabled(server.overworld())) {
            return;
        }
        AdminShopSavedData data = AdminShopSavedData.get(server);
        boolean dirty = false;
        long baseline = AdminShopEntry.DEFAULT_PRICE_MULTIPLIER_BPS;
        for (AdminShopEntry entry : data.entriesForAll()) {
            if (entry.mode != AdminShopOfferMode.BOTH) {
                continue;
            }
            entry.applyDefaults();
            int before = entry.priceMultiplierBps;
            entry.priceMultiplierBps = (int) driftToward(entry.priceMultiplierBps, baseline);
            // Clamping after the drift can push the value back, so an entry whose bounds exclude
            // 1.0x stays at its nearest bound and is not marked dirty.
            entry.clampMultiplier();
            if (before != entry.priceMultiplierBps) {
                dirty = true;
            }
        }
        if (dirty) {
            data.setDirty();
        }
    }

    private static long scaledBuy(AdminShopEntry entry) {
        // Integer math truncates and the result is at least 1: a buy price of 200 at 10600 bps
        // gives 212.
        return Math.max(1L, entry.buyPrice * entry.priceMultiplierBps / 10_000L);
    }

    private static long scaledSell(AdminShopEntry entry) {
        // The sell price is derived from the scaled buy price: 212 at the default 1750 bps gives
        // 37, with 37.1 truncated.
        return Math.max(1L, scaledBuy(entry) * entry.sellRatioBps / 10_000L);
    }

    /**
     * Moves current toward target by at least 50 without overshooting: 10600 becomes 10550, and
     * 10030 becomes 10000.
     */
    private static long driftToward(long current, long target) {
        if (current == target) {
            return current;
        }
        long delta = Math.max(50L, target * MEAN_REVERSION_BPS / 10_000L);
        if (current > target) {
            return Math.max(target, current - delta);
        }
        return Math.min(target, current + delta);
    }
}
