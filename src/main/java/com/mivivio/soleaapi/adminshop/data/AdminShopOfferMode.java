/*
 * Sets which directions an offer trades in: BOTH permits buying and selling, BUY_ONLY and
 * SELL_ONLY permit only their own, and each maps to a translation key for display.
 */
package com.mivivio.soleaapi.adminshop.data;

public enum AdminShopOfferMode {
    BUY_ONLY,
    SELL_ONLY,
    BOTH;

    public boolean allowsBuy() {
        return this != SELL_ONLY;
    }

    public boolean allowsSell() {
        return this != BUY_ONLY;
    }

    public String langKey() {
        return switch (this) {
            case BUY_ONLY -> "solea.adminshop.mode.buy_only";
            case SELL_ONLY -> "solea.adminshop.mode.sell_only";
            case BOTH -> "solea.adminshop.mode.both";
        };
    }
}
