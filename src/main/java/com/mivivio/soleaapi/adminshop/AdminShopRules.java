/*
 * Opens the admin shop only when the ADMIN_SHOP game rule is registered and true in the level;
 * canUseShop checks the player's current level.
 */
package com.mivivio.soleaapi.adminshop;

import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class AdminShopRules {

    private AdminShopRules() {
    }

    public static boolean isOpenForPlayers(ServerLevel level) {
        return SoleaGameRules.ADMIN_SHOP != null && level.getGameRules().getBoolean(SoleaGameRules.ADMIN_SHOP);
    }

    public static boolean canUseShop(ServerPlayer player) {
        return isOpenForPlayers(player.serverLevel());
    }
}
