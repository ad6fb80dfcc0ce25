// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MerchantMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * The villager trading screen: two payment slots and the result slot (0-2), then the player inventory.
 * As vanilla's MerchantContainer: the payment decides the result (the selected offer first); taking the
 * result pays its costs from the payment slots and counts a use. Picking an offer fills the payment slots.
 */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private int selectionHint;
    private MerchantOffer activeOffer;
    private final SimpleContainer tradeContainer = new SimpleContainer(3) {
        @Override public void setChanged() { updateSellItem(); }
    };

    public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new Slot(tradeContainer, 2, 220, 37) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public void onTake(Player player, ItemStack stack) { payActiveOffer(); }
        });
        addStandardInventorySlots(playerInventory, 108, 84);
    }

    public MerchantOffers getOffers() { return trader.getOffers(); }

    @Override
    public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    public void setSelectionHint(int index) {
        selectionHint = index;
        updateSellItem();
    }

    /** Picking offer {@code index}: the payment slots go back to the inventory, then are filled with its costs from it. */
    public void tryMoveItems(int index) {
        if (index < 0 || index >= getOffers().size()) return;
        for (int i = 0; i < 2; i++) {
            ItemStack stack = tradeContainer.getItem(i);
            if (stack.isEmpty()) continue;
            if (!moveItemStackTo(stack, 3, 39, true)) return;
            tradeContainer.setItem(i, stack);
        }
        if (!tradeContainer.getItem(0).isEmpty() || !tradeContainer.getItem(1).isEmpty()) return;
        MerchantOffer offer = getOffers().get(index);
        moveFromInventoryToPaymentSlot(0, offer.getCostA());
        moveFromInventoryToPaymentSlot(1, offer.getCostB());
    }

    private void moveFromInventoryToPaymentSlot(int paymentSlot, ItemStack cost) {
        if (cost.isEmpty()) return;
        for (int i = 3; i < 39; i++) {
            ItemStack stack = slots.get(i).getItem();
            ItemStack paid = tradeContainer.getItem(paymentSlot);
            if (stack.isEmpty() || !stack.is(cost.getItem()) || !(paid.isEmpty() || ItemStack.isSameItemSameComponents(stack, paid))) continue;
            int max = stack.getMaxStackSize();
            int n = Math.min(max - paid.getCount(), stack.getCount());
            ItemStack moved = stack.copyWithCount(paid.getCount() + n);
            stack.shrink(n);
            tradeContainer.setItem(paymentSlot, moved);
            if (moved.getCount() >= max) break;
        }
    }

    /** The offer the payment satisfies (the selected one first), its result in slot 2. */
    private void updateSellItem() {
        ItemStack a = tradeContainer.items.get(0), b = tradeContainer.items.get(1);
        if (a.isEmpty()) {
            a = b;
            b = ItemStack.EMPTY;
        }
        activeOffer = a.isEmpty() ? null : findOffer(a, b);
        if (activeOffer == null && !a.isEmpty()) activeOffer = findOffer(b, a);
        tradeContainer.items.set(2, activeOffer == null ? ItemStack.EMPTY : activeOffer.getResult().copy());
    }

    private MerchantOffer findOffer(ItemStack a, ItemStack b) {
        MerchantOffers offers = getOffers();
        if (selectionHint >= 0 && selectionHint < offers.size() && satisfiedBy(offers.get(selectionHint), a, b)) return offers.get(selectionHint);
        for (MerchantOffer offer : offers) if (satisfiedBy(offer, a, b)) return offer;
        return null;
    }

    private static boolean satisfiedBy(MerchantOffer offer, ItemStack a, ItemStack b) {
        ItemStack costA = offer.getCostA(), costB = offer.getCostB();
        return !offer.isOutOfStock() && a.is(costA.getItem()) && a.getCount() >= costA.getCount()
                && (costB.isEmpty() ? b.isEmpty() : b.is(costB.getItem()) && b.getCount() >= costB.getCount());
    }

    /** Taking the result: the costs leave the payment slots (in either order) and the offer counts a use. */
    private void payActiveOffer() {
        MerchantOffer offer = activeOffer;
        if (offer == null) return;
        ItemStack a = tradeContainer.items.get(0), b = tradeContainer.items.get(1);
        if (!satisfiedBy(offer, a, b)) {
            ItemStack swap = a;
            a = b;
            b = swap;
            if (!satisfiedBy(offer, a, b)) return;
        }
        a.shrink(offer.getCostA().getCount());
        if (!offer.getCostB().isEmpty()) b.shrink(offer.getCostB().getCount());
        offer.increaseUses();
        updateSellItem();
    }

    /** Shift-click: the result (paid for as it is taken) and payment slots into the inventory, inventory into the payment slots. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        boolean moved = index < 3 ? moveItemStackTo(stack, 3, slots.size(), true) : moveItemStackTo(stack, 0, 2, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return before;
    }

    /** Closing: the trader is free again and the payment items go back to the player. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        for (int i = 0; i < 2; i++) {
            ItemStack stack = tradeContainer.removeItemNoUpdate(i);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
        }
    }
}
