// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AbstractVillager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends Mob implements Merchant {
    protected MerchantOffers offers;
    private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    /** The villager's own trades (none are generated in the stand-in: no trade tables). */
    @Override
    public MerchantOffers getOffers() {
        if (offers == null) offers = new MerchantOffers();
        return offers;
    }

    @Override
    public void setTradingPlayer(Player player) { this.tradingPlayer = player; }
    @Override
    public Player getTradingPlayer() { return tradingPlayer; }
}
