package com.mivivio.soleaapi.npc.data;

/**
 * Mode d'une ligne d'échange de PNJ.
 *
 *  - {@link #ITEM} : échange d'items classique (costA + costB → result).
 *  - {@link #BUY_MONEY} : ACHAT à un PNJ marchand — le joueur paie le prix en
 *    monnaie et reçoit {@link NpcTrade#result}.
 *  - {@link #SELL_MONEY} : VENTE à un PNJ acheteur — le joueur donne
 *    {@link NpcTrade#costA} et reçoit le prix en monnaie.
 */
public enum NpcTradeKind {
    /** Échange d'items classique (MerchantOffer). */
    ITEM,
    /** Acheter — le joueur paie la monnaie, reçoit des items. */
    BUY_MONEY,
    /** Vendre — le joueur donne des items, reçoit la monnaie. */
    SELL_MONEY;

    /** Clé de langue du libellé court. */
    public String langKey() {
        // Each constant needs a matching entry in the language files.
        return switch (this) {
            case ITEM -> "solea.npc.trade.kind.item";
            case BUY_MONEY -> "solea.npc.trade.kind.buy";
            case SELL_MONEY -> "solea.npc.trade.kind.sell";
        };
    }

    /** Clé de langue de la description. */
    public String descKey() {
        // Constant names are persisted through name() and read back with valueOf. Renaming a
        // constant makes saved trades of that kind load as ITEM.
        return switch (this) {
            case ITEM -> "solea.npc.trade.kind.item.desc";
            case BUY_MONEY -> "solea.npc.trade.kind.buy.desc";
            case SELL_MONEY -> "solea.npc.trade.kind.sell.desc";
        };
    }
}
