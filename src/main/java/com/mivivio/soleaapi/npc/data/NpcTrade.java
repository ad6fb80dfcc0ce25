/*
 * Describes one trade line of an NPC as item costs, a result, a use limit and a money price,
 * interpreted according to its kind. `isValid` decides per kind which fields must be set, and it
 * filters both `saveList` and `loadList`, so an incomplete trade is dropped on either side of a
 * save. Only item-for-item trades become vanilla merchant offers, while money trades are left to
 * the caller. Stacks are stored as separate optional keys, and `load` supplies defaults for every
 * missing key.
 */
package com.mivivio.soleaapi.npc.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.Nullable;

/**
 * Une ligne d'échange d'un PNJ — trois modes :
 *  - {@link NpcTradeKind#ITEM}       : échange d'items classique (costA + costB → result)
 *  - {@link NpcTradeKind#BUY_MONEY}  : le joueur PAIE {@link #moneyPrice} et reçoit {@link #result}
 *  - {@link NpcTradeKind#SELL_MONEY} : le joueur DONNE {@link #costA} et reçoit {@link #moneyPrice}
 */
public final class NpcTrade {

    public NpcTradeKind kind = NpcTradeKind.ITEM;
    /** Prix en monnaie (modes argent uniquement). */
    public long moneyPrice;

    public ItemStack costA = ItemStack.EMPTY;
    public ItemStack costB = ItemStack.EMPTY;
    public ItemStack result = ItemStack.EMPTY;
    /**
     * The default, `Integer.MAX_VALUE`, effectively means unlimited uses, and `load` restores it
     * when the key is missing.
     */
    public int maxUses = Integer.MAX_VALUE;

    public NpcTrade() {
    }

    /**
     * Stores copies, so later changes to the caller's stacks do not affect this trade.
     */
    public NpcTrade(ItemStack costA, ItemStack costB, ItemStack result) {
        this.costA = costA.copy();
        this.costB = costB.copy();
        this.result = result.copy();
    }

    /**
     * Example: a BUY_MONEY trade with a result but a price of 0 is invalid. For ITEM trades,
     * `costB` is optional.
     */
    public boolean isValid() {
        return switch (this.kind) {
            case BUY_MONEY -> !this.result.isEmpty() && this.moneyPrice > 0;
            case SELL_MONEY -> !this.costA.isEmpty() && this.moneyPrice > 0;
            case ITEM -> !this.result.isEmpty() && !this.costA.isEmpty();
        };
    }

    /** Vrai si la transaction implique la monnaie. */
    public boolean usesMoney() {
        return this.kind != NpcTradeKind.ITEM;
    }

    /**
     * Callers must check `usesMoney` first, because any money kind throws here.
     */
    public MerchantOffer toMerchantOffer() {
        if (this.kind != NpcTradeKind.ITEM) {
            throw new IllegalStateException("Money trades cannot become MerchantOffer");
        }
        // The costs keep only the item and count of each stack.
        ItemCost a = new ItemCost(this.costA.getItem(), this.costA.getCount());
        Optional<ItemCost> b = this.costB.isEmpty()
                ? Optional.empty()
                : Optional.of(new ItemCost(this.costB.getItem(), this.costB.getCount()));
        // Starts with 0 uses and no XP, price multiplier or demand; the result is copied so the
        // offer does not share this trade's stack.
        return new MerchantOffer(a, b, this.result.copy(), 0, this.maxUses, 0, 0.0F, 0);
    }

    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // Empty stacks are not written, and `load` leaves a missing key as `ItemStack.EMPTY`.
        if (!this.costA.isEmpty()) tag.put("costA", this.costA.save(provider));
        if (!this.costB.isEmpty()) tag.put("costB", this.costB.save(provider));
        if (!this.result.isEmpty()) tag.put("result", this.result.save(provider));
        tag.putInt("maxUses", this.maxUses);
        tag.putString("kind", this.kind.name());
        tag.putLong("moneyPrice", this.moneyPrice);
        return tag;
    }

    public static NpcTrade load(CompoundTag tag, HolderLookup.Provider provider) {
        NpcTrade trade = new NpcTrade();
        if (tag.contains("costA")) {
            // A stack that fails to parse becomes empty, which can make the whole trade fail
            // `isValid` and be dropped by `loadList`.
            trade.costA = ItemStack.parse(provider, tag.getCompound("costA")).orElse(ItemStack.EMPTY);
        }
        if (tag.contains("costB")) {
            trade.costB = ItemStack.parse(provider, tag.getCompound("costB")).orElse(ItemStack.EMPTY);
        }
        if (tag.contains("result")) {
            trade.result = ItemStack.parse(provider, tag.getCompound("result")).orElse(ItemStack.EMPTY);
        }
        trade.maxUses = tag.contains("maxUses") ? tag.getInt("maxUses") : Integer.MAX_VALUE;
        if (tag.contains("kind")) {
            try {
                // An unknown kind name falls back to ITEM, and a missing key leaves the default
                // ITEM.
                trade.kind = NpcTradeKind.valueOf(tag.getString("kind"));
            } catch (IllegalArgumentException ignored) {
                trade.kind = NpcTradeKind.ITEM;
            }
        }
        // A missing price reads as 0, which makes any money trade invalid.
        trade.moneyPrice = tag.contains("moneyPrice") ? tag.getLong("moneyPrice") : 0L;
        return trade;
    }

    public static ListTag saveList(List<NpcTrade> trades, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (NpcTrade trade : trades) {
            if (trade.isValid()) list.add(trade.save(provider));
        }
        return list;
    }

    /**
     * A null list gives an empty result, and entries that are not compounds or that fail `isValid`
     * are skipped.
     */
    public static List<NpcTrade> loadList(@Nullable ListTag list, HolderLookup.Provider provider) {
        List<NpcTrade> trades = new ArrayList<>();
        if (list == null) return trades;
        for (Tag t : list) {
            if (t instanceof CompoundTag ct) {
                NpcTrade trade = NpcTrade.load(ct, provider);
                if (trade.isValid()) trades.add(trade);
            }
        }
        return trades;
    }
}
