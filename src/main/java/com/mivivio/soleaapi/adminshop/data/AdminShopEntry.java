/*
 * Models one admin shop offer: the item stack traded as one unit, its category, the directions it
 * trades in and a base buy price. The sell ratio, the multiplier bounds and the current demand
 * multiplier are held in basis points, along with lifetime unit counts. applyDefaults repairs
 * non-positive or inconsistent values and is called by validation, saving, loading and
 * DynamicEconomyService before prices are read. isValid decides whether AdminShopSavedData keeps,
 * lists and saves the entry. NBT loading also accepts the older absolute sellPrice and
 * currentBuyPrice keys and converts them to ratios.
 */
package com.mivivio.soleaapi.adminshop.data;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Shop offer with a base buy price, a sell ratio and a demand multiplier,
 * all ratios in basis points (10000 = 100%).
 */
public final class AdminShopEntry {

    /** 17.50% of buy price, expressed in basis points (10000 = 100%). */
    public static final int DEFAULT_SELL_RATIO_BPS = 1_750;
    /** Lowest demand price floor: 50% of buy price. */
    public static final int DEFAULT_MIN_MULTIPLIER_BPS = 5_000;
    /** Highest demand price ceiling: 300% of buy price. */
    public static final int DEFAULT_MAX_MULTIPLIER_BPS = 30_000;
    /** 1.0x demand multiplier = base buy price. */
    public static final int DEFAULT_PRICE_MULTIPLIER_BPS = 10_000;

    public UUID id = UUID.randomUUID();
    public UUID categoryId;
    public ItemStack item = ItemStack.EMPTY;
    public AdminShopOfferMode mode = AdminShopOfferMode.BOTH;
    public long buyPrice;
    public int sellRatioBps = DEFAULT_SELL_RATIO_BPS;
    public int minMultiplierBps = DEFAULT_MIN_MULTIPLIER_BPS;
    public int maxMultiplierBps = DEFAULT_MAX_MULTIPLIER_BPS;
    /** Demand multiplier in basis points around {@code buyPrice} (10000 = base price). */
    public int priceMultiplierBps = DEFAULT_PRICE_MULTIPLIER_BPS;
    /**
     * DynamicEconomyService adds the unit quantity of each buy or sell on a BOTH offer while the
     * dynamic economy is on.
     */
    public long lifetimeBuys;
    public long lifetimeSells;

    public long baseSellPrice() {
        if (buyPrice <= 0L || sellRatioBps <= 0) {
            return 0L;
        }
        // Example: a buy price of 200 at 1750 bps gives 35, and any positive buy price with a
        // positive ratio yields at least 1.
        return Math.max(1L, buyPrice * sellRatioBps / 10_000L);
    }

    public boolean setSellPriceFromAbsolute(long sellPrice) {
        applyDefaults();
        if (buyPrice <= 0L || sellPrice <= 0L || sellPrice >= buyPrice) {
            return false;
        }
        // The ratio is truncated: a sell price of 50 against a buy price of 200 gives 2500, while
        // 1 against 30000 gives 0 and is rejected.
        long bps = sellPrice * 10_000L / buyPrice;
        if (bps <= 0L || bps >= 10_000L) {
            return false;
        }
        this.sellRatioBps = (int) bps;
        return true;
    }

    public void applyDefaults() {
        if (sellRatioBps <= 0) {
            sellRatioBps = DEFAULT_SELL_RATIO_BPS;
        }
        if (minMultiplierBps <= 0) {
            minMultiplierBps = DEFAULT_MIN_MULTIPLIER_BPS;
        }
        if (maxMultiplierBps <= 0) {
            maxMultiplierBps = DEFAULT_MAX_MULTIPLIER_BPS;
        }
        // An inverted range raises max to min before the multiplier is clamped: min 12000 with max
        // 8000 becomes 12000 to 12000 and forces the multiplier to 12000.
        if (maxMultiplierBps < minMultiplierBps) {
            maxMultiplierBps = minMultiplierBps;
        }
        if (priceMultiplierBps <= 0) {
            priceMultiplierBps = DEFAULT_PRICE_MULTIPLIER_BPS;
        }
        priceMultiplierBps = Math.max(minMultiplierBps, Math.min(maxMultiplierBps, priceMultiplierBps));
    }

    public void clampMultiplier() {
        priceMultiplierBps = Math.max(minMultiplierBps, Math.min(maxMultiplierBps, priceMultiplierBps));
    }

    public boolean isValid() {
        applyDefaults();
        if (item.isEmpty() || buyPrice <= 0L) {
            return false;
        }
        return switch (mode) {
            case BUY_ONLY -> true;
            // Buy-only offers need no sell ratio; offers that can sell need a ratio strictly
            // between 0 and 100%.
            case SELL_ONLY, BOTH -> sellRatioBps > 0 && sellRatioBps < 10_000 && baseSellPrice() > 0L;
        };
    }

    public CompoundTag save(HolderLookup.Provider provider) {
        // Defaults are applied first, so the repaired values are the ones written.
        applyDefaults();
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("categoryId", categoryId);
        if (!item.isEmpty()) {
            tag.put("item", item.save(provider));
        }
        tag.putString("mode", mode.name());
        tag.putLong("buyPrice", buyPrice);
        tag.putInt("sellRatioBps", sellRatioBps);
        tag.putInt("minMultiplierBps", minMultiplierBps);
        tag.putInt("maxMultiplierBps", maxMultiplierBps);
        tag.putInt("priceMultiplierBps", priceMultiplierBps);
        tag.putLong("lifetimeBuys", lifetimeBuys);
        tag.putLong("lifetimeSells", lifetimeSells);
        return tag;
    }

    public static AdminShopEntry load(CompoundTag tag, HolderLookup.Provider provider) {
        AdminShopEntry entry = new AdminShopEntry();
        entry.id = tag.getUUID("id");
        entry.categoryId = tag.getUUID("categoryId");
        if (tag.contains("item")) {
            entry.item = ItemStack.parse(provider, tag.getCompound("item")).orElse(ItemStack.EMPTY);
        }
        if (tag.contains("mode")) {
            try {
                entry.mode = AdminShopOfferMode.valueOf(tag.getString("mode"));
            } catch (IllegalArgumentException ignored) {
                // An unknown mode name falls back to BOTH, and a tag with no mode keeps the
                // field's BOTH default.
                entry.mode = AdminShopOfferMode.BOTH;
            }
        }
        entry.buyPrice = tag.getLong("buyPrice");
        if (tag.contains("sellRatioBps")) {
            entry.sellRatioBps = tag.getInt("sellRatioBps");
        } else if (entry.buyPrice > 0L && tag.contains("sellPrice")) {
            long legacySell = tag.getLong("sellPrice");
            // Converts the older absolute sell price to a ratio capped at 9999: a sell price of 50
            // on a buy price of 200 gives 2500.
            entry.sellRatioBps = (int) Math.min(9999L, legacySell * 10_000L / entry.buyPrice);
        }
        if (tag.contains("minMultiplierBps")) {
            entry.minMultiplierBps = tag.getInt("minMultiplierBps");
        }
        if (tag.contains("maxMultiplierBps")) {
            entry.maxMultiplierBps = tag.getInt("maxMultiplierBps");
        }
        if (tag.contains("priceMultiplierBps")) {
            entry.priceMultiplierBps = tag.getInt("priceMultiplierBps");
        } else if (entry.buyPrice > 0L && tag.contains("currentBuyPrice")) {
            long legacyBuy = tag.getLong("currentBuyPrice");
            // Converts the older absolute current buy price to a multiplier: 300 on a buy price of
            // 200 gives 15000, which applyDefaults then clamps into the bounds.
            entry.priceMultiplierBps = (int) Math.max(1L, legacyBuy * 10_000L / entry.buyPrice);
        }
        entry.lifetimeBuys = tag.getLong("lifetimeBuys");
        entry.lifetimeSells = tag.getLong("lifetimeSells");
        // Replaces stored zero or negative ratio and bound values and clamps the multiplier into
        // its bounds.
        entry.applyDefaults();
        return entry;
    }
}
