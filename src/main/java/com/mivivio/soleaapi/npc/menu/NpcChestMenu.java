/*
 * Serves every NPC admin screen through one chest-style menu class, with menuType choosing which
 * static handler gets the clicks. Decoration clicks go to the handler for that type, along with
 * the player's stored NpcMenuSession state. If no state is stored, a state rebuilt from the
 * constructor values is used instead. Only TRADE_EDIT screens get item slots, as decided by
 * NpcTradeEditMenu.isItemSlot. After an item-slot click, the container's new contents are handed
 * to NpcTradeEditMenu.syncFromContainer.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.menu.SoleaGuiMenu;

import java.util.UUID;
import java.util.function.IntPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public class NpcChestMenu extends SoleaGuiMenu {
    private final int menuType;
    private final UUID npcId;
    private final int page;
    private final int tradeIndex;

    public NpcChestMenu(int containerId, Inventory playerInventory, Container container, int rows, int menuType,
            UUID npcId, int page) {
        // Passes -1 as tradeIndex, the same default that the two-argument NpcMenuSession.State
        // constructor uses.
        this(containerId, playerInventory, container, rows, menuType, npcId, page, -1);
    }

    public NpcChestMenu(int containerId, Inventory playerInventory, Container container, int rows, int menuType,
            UUID npcId, int page, int tradeIndex) {
        // itemSlotsFor is static because it runs inside the super call, before any field of this
        // object is assigned.
        super(containerId, playerInventory, container, rows, itemSlotsFor(menuType));
        this.menuType = menuType;
        this.npcId = npcId;
        this.page = page;
        this.tradeIndex = tradeIndex;
    }

    private static IntPredicate itemSlotsFor(int menuType) {
        if (menuType == NpcMenuSession.TRADE_EDIT) {
            return NpcTradeEditMenu::isItemSlot;
        }
        // For every type other than TRADE_EDIT, the predicate rejects all slots.
        return slot -> false;
    }

    @Override
    protected void onDecorationClick(ServerPlayer sp, int slotId, int button, ClickType clickType) {
        routeClick(sp, slotId, session(sp), button, clickType);
    }

    @Override
    protected void onItemSlotClick(ServerPlayer sp, int slotId, int button, ClickType clickType, Player playerEntity) {
        ItemStack inSlot = getContainer().getItem(slotId);
        // Clears a decoration item from the slot before the base handling runs, so the base class
        // sees an empty slot instead of the decoration.
        if (GuiDecorationUtil.isDecoration(inSlot)) {
            getContainer().setItem(slotId, ItemStack.EMPTY);
        }
        super.onItemSlotClick(sp, slotId, button, clickType, playerEntity);
        // Runs after the base click so the trade edit state reads the container as it is once the
        // item has moved.
        NpcTradeEditMenu.syncFromContainer(sp, getContainer());
    }

    private NpcMenuSession.State session(ServerPlayer sp) {
        NpcMenuSession.State session = NpcMenuSession.get(sp.getUUID());
        // The stored session wins because handlers change it, for example the page on the list
        // screen. The constructor values only cover a player with no stored session.
        return session != null
                ? session
                : new NpcMenuSession.State(menuType, npcId, page, tradeIndex);
    }

    private void routeClick(ServerPlayer sp, int slotId, NpcMenuSession.State session, int button, ClickType clickType) {
        // Unknown menu types fall into the empty default and their clicks are ignored.
        switch (menuType) {
            case NpcMenuSession.LIST -> NpcListMenu.handleClick(sp, slotId, session);
            case NpcMenuSession.EDIT -> NpcEditMenu.handleClick(sp, slotId, session);
            case NpcMenuSession.TRADE_LIST -> NpcTradeListMenu.handleClick(sp, slotId, session, button, clickType);
            case NpcMenuSession.TRADE_EDIT -> NpcTradeEditMenu.handleClick(sp, slotId, session, button, clickType);
            case NpcMenuSession.SHOP -> NpcShopMenu.handleClick(sp, slotId, session);
            default -> {
            }
        }
    }
}
