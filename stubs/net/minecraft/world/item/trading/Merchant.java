// Stand-in for the host (Minecraft): not the real Merchant.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public interface Merchant {
    MerchantOffers getOffers();
    void setTradingPlayer(Player player);
    Player getTradingPlayer();
}
