/*
 * Builds one player's chest view of a trade. Each player gets their own menu over the same session
 * container, and each menu acts only for its viewer. TradeMenu.canEditSlot decides which slots are
 * editable, and control-slot clicks go to TradeMenu.handleClick. Every item change clears both
 * ready flags and refreshes both menus. Closing the menu cancels the trade unless a chat money
 * prompt is pending or the session is already ending.
 */
package com.mivivio.soleaapi.trade.menu;

import com.mivivio.soleaapi.menu.SoleaGuiMenu;
import com.mivivio.soleaapi.trade.TradeManager;
import com.mivivio.soleaapi.trade.TradeSession;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class TradeChestMenu extends SoleaGuiMenu {
    private final TradeSession session;
    private final ServerPlayer viewer;

    public TradeChestMenu(int containerId, Inventory playerInventory, TradeSession session, ServerPlayer viewer) {
        // The slot filter uses the constructor parameters, because the fields are not assigned
        // until after super returns.
        super(containerId, playerInventory, session.container, 6, slot -> TradeMenu.canEditSlot(viewer, session, slot));
        this.session = session;
        this.viewer = viewer;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Double-click collecting (PICKUP_ALL) is ignored everywhere in this menu, in the trade
        // grid and in the player's own inventory.
        if (clickType == ClickType.PICKUP_ALL) {
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    protected void onDecorationClick(ServerPlayer sp, int slotId, int button, ClickType clickType) {
        if (!sp.getUUID().equals(viewer.getUUID())) {
            return;
        }
        if (TradeMenu.isControlSlot(slotId)) {
            TradeMenu.handleClick(sp, session, slotId);
        }
    }

    @Override
    protected void onItemSlotClick(ServerPlayer sp, int slotId, int button, ClickType clickType, Player playerEntity) {
        if (!sp.getUUID().equals(viewer.getUUID())) {
            return;
        }
        // Both players are unreadied before the item moves, and both views are refreshed after it.
        session.setReady(sp, false);
        session.setReady(session.partner(sp), false);
        super.onItemSlotClick(sp, slotId, button, clickType, playerEntity);
        TradeMenu.refresh(sp, session);
        TradeMenu.refresh(session.partner(sp), session);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the viewer's own close counts; the partner's menu handles the partner.
        if (!(player instanceof ServerPlayer sp) || !sp.getUUID().equals(viewer.getUUID())) {
            return;
        }
        // A close caused by requestMoney keeps the trade open while the player types.
        if (TradeChatInput.isPending(sp.getUUID())){
            return;
        }
        // The identity check skips a session the player is no longer mapped to.
        if (!session.isEnding() && TradeManager.getSession(sp) == session) {
            TradeManager.cancel(session, "solea.trade.cancelled");
        }
    }

    @Override
    public boolean stillValid(Player player) {
        if (!(player instanceof ServerPlayer sp)) {
            return false;
        }
        // The menu stays valid only while the viewer is a participant and the partner is alive.
        return sp.getUUID().equals(viewer.getUUID())
                && session.isParticipant(sp)
                && session.partner(sp).isAlive();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (!(player instanceof ServerPlayer sp) || !sp.getUUID().equals(viewer.getUUID())) {
            return ItemStack.EMPTY;
        }
        // Shift-clicking a grid slot the viewer can't edit does nothing.
        if (slotIndex >= 0 && slotIndex < session.container.getContainerSize()
                && !TradeMenu.canEditSlot(sp, session, slotIndex)) {
            return ItemStack.EMPTY;
        }
        ItemStack moved;
        // Grid stacks are moved into the player's inventory here rather than by the superclass. A
        // copy is added to the inventory; if its count is unchanged, nothing fit. Otherwise the
        // slot keeps what remains: from a 64 stack with room for 40, the slot keeps 24 and moved
        // reports 64.
        if (slotIndex >= 0 && slotIndex < session.container.getContainerSize()) {
            Slot source = this.slots.get(slotIndex);
            if (!source.hasItem()) {
                return ItemStack.EMPTY;
            }
            moved = source.getItem().copy();
            ItemStack working = source.getItem().copy();
            sp.getInventory().add(working);
            if (working.getCount() == moved.getCount()) {
                return ItemStack.EMPTY;
            }
            source.set(working.isEmpty() ? ItemStack.EMPTY : working);
        } else {
            // Shift-clicks from the player's own inventory use the superclass rule.
            moved = super.quickMoveStack(player, slotIndex);
            if (moved.isEmpty()) {
                return ItemStack.EMPTY;
            }
        }
        // Any successful move unreadies both players.
        session.setReady(sp, false);
        session.setReady(session.partner(sp), false);
        TradeMenu.refresh(sp, session);
        TradeMenu.refresh(session.partner(sp), session);
        return moved;
    }
}
