/*
 * Reports whether trading is allowed in a level: the TRADE game rule must be registered and set to
 * true.
 */
package com.mivivio.soleaapi.trade;

import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import net.minecraft.server.level.ServerLevel;

public final class TradeRules {
    private TradeRules() {
    }

    public static boolean isEnabled(ServerLevel level) {
        return SoleaGameRules.TRADE != null && level.getGameRules().getBoolean(SoleaGameRules.TRADE);
    }
}
