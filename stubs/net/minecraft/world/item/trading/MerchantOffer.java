// Stand-in for the host (Minecraft): not the real MerchantOffer.
package net.minecraft.world.item.trading;

import java.util.*;
import net.minecraft.world.item.ItemStack;

/** One villager trade: costs, result, uses and price adjustments, as vanilla. */
public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private final int demand;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    /** Cost A after demand, between 1 and the max stack size. */
    public ItemStack getCostA() {
        int base = baseCostA.count();
        int n = base + Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
        return baseCostA.itemStack().copyWithCount(Math.clamp(n, 1, baseCostA.itemStack().getMaxStackSize()));
    }

    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }

    public boolean isOutOfStock() { return uses >= maxUses; }
    public void increaseUses() { uses++; }
}
