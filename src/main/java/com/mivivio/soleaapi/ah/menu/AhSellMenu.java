/*
 * Lets a player place an item in a fixed slot, set a price through chat and turn both into an
 * auction listing. A per-player draft of item and price in DRAFTS is the state that survives the
 * menu closing while the price is typed: open creates an empty draft only when none exists,
 * syncFromContainer copies the sell-slot item into it, setDraftPrice updates the price, and paint
 * redraws the container from it. handleClick drives the flow: back returns the item and drops the
 * draft, price saves the item then asks for chat input and closes the menu, confirm saves the item
 * and passes the draft to AhService.createListing, reporting the result. Every UI item is marked
 * as a decoration so the sell slot never reads one as the item on sale.
 */
package com.mivivio.soleaapi.ah.menu;

import com.mivivio.soleaapi.ah.AhService;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.money.MoneyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class AhSellMenu {
    /**
     * In the nine-wide grid, 22 is the centre of the third row, 31 sits directly below it, 49 is
     * the centre of the bottom row and 45 its first slot.
     */
    public static final int SLOT_ITEM = 22;
    public static final int SLOT_PRICE = 31;
    public static final int SLOT_CONFIRM = 49;
    public static final int SLOT_BACK = 45;

    /**
     * Keyed by player UUID; a draft lasts from open until the back button or a successful confirm
     * removes it.
     */
    private static final Map<UUID, SellDraft> DRAFTS = new HashMap<>();

    /**
     * A price of 0 means none has been set; paint shows the unset price button for any price that
     * is not above 0.
     */
    public record SellDraft(ItemStack item, long price) {
    }

    private AhSellMenu() {
    }

    public static void open(ServerPlayer player) {
        if (!AhService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.ah.disabled");
            return;
        }
        AhChatInput.clear(player.getUUID());
        // putIfAbsent keeps an existing draft, so reopening after a price was typed in chat shows
        // the item and price chosen earlier instead of resetting them.
        DRAFTS.putIfAbsent(player.getUUID(), new SellDraft(ItemStack.EMPTY, 0L));
        AhMenuSession.set(player.getUUID(), new AhMenuSession.State(AhMenuSession.SELL));

        SimpleContainer container = new SimpleContainer(54);
        paint(player, container);

        player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new AhChestMenu(
                        id,
                        inventory,
                        container,
                        6,
                        AhMenuSession.SELL,
                        0,
                        "recent"),
                SoleaComponents.forPlayer(player, Component.translatable("solea.ah.menu.sell_title"))));
    }

    public static boolean isItemSlot(int slot) {
        return slot == SLOT_ITEM;
    }

    /**
     * Only the sell slot is read; an empty or decoration stack becomes EMPTY while the stored
     * price is kept, and nothing happens when the player has no draft.
     */
    public static void syncFromContainer(ServerPlayer player, Container container) {
        SellDraft draft = DRAFTS.get(player.getUUID());
        if (draft == null) {
            return;
        }
        ItemStack item = readItem(container.getItem(SLOT_ITEM));
        DRAFTS.put(player.getUUID(), new SellDraft(item, draft.price()));

        // The repaint restores buttons and glass around the item, but only while the player's open
        // menu is an AhChestMenu.
        if (player.containerMenu instanceof AhChestMenu) {
            paint(player, container);
        }
    }

    /**
     * Returns false when no draft exists, for example after back or a successful sale removed it;
     * the price is stored as given, and range errors surface only at confirm as INVALID_PRICE.
     */
    public static boolean setDraftPrice(ServerPlayer player, long price) {
        SellDraft draft = DRAFTS.get(player.getUUID());
        if (draft == null) {
            return false;
        }
        DRAFTS.put(player.getUUID(), new SellDraft(draft.item(), price));
        return true;
    }

    public static void handleClick(
            ServerPlayer player, int slot, AhMenuSession.State session, int button, ClickType clickType) {
        SellDraft draft = DRAFTS.get(player.getUUID());
        // Clicks are ignored when the player has no draft.
        if (draft == null) {
            return;
        }

        if (slot == SLOT_BACK) {
            // The item returned is the one last synced into the draft, which is what the player
            // gets back.
            DRAFTS.remove(player.getUUID());
            // The draft holds the item put in the sell slot; it goes back to the player, not away
            // with the container.
            player.getInventory().placeItemBackInInventory(draft.item().copy());
            AhBrowseMenu.open(player);
            return;
        }

        if (slot == SLOT_PRICE) {
            if (player.containerMenu instanceof AhChestMenu menu) {
                // Saves the item now in the sell slot into the draft before the menu closes for
                // chat input, so it can be shown again when the menu reopens.
                syncFromContainer(player, menu.getContainer());
            }
            // The price is typed in chat, so the menu is closed meanwhile.
            AhChatInput.requestPrice(player);
            player.closeContainer();
            return;
        }

        if (slot == SLOT_CONFIRM) {
            if (player.containerMenu instanceof AhChestMenu menu) {
                syncFromContainer(player, menu.getContainer());
            }
            // Read again because syncFromContainer replaced the record, and the local draft still
            // holds the item from before the sync.
            draft = DRAFTS.get(player.getUUID());
            if (draft == null) {
                return;
            }
            AhService.SellResult result = AhService.createListing(player, draft.item(), draft.price());
            // The switch expression names every SellResult constant it handles, so a key exists
            // for each result.
            String key = switch (result) {
                case SUCCESS -> "solea.ah.sell.success";
                case NO_ITEM -> "solea.ah.sell.no_item";
                case NO_PRICE -> "solea.ah.sell.no_price";
                case INVALID_PRICE -> "solea.ah.sell.invalid_price";
                case TOO_MANY_LISTINGS -> "solea.ah.sell.limit";
                case DISABLED -> "solea.ah.disabled";
                case FAILED -> "solea.ah.sell.failed";
            };
            if (result == AhService.SellResult.SUCCESS) {
                if (player.containerMenu instanceof AhChestMenu menu) {
                    // The item now belongs to the listing, so the sell slot is emptied before the
                    // draft is dropped and the browse menu replaces this one.
                    menu.getContainer().setItem(SLOT_ITEM, ItemStack.EMPTY);
                }
                PrefixUtil.send(player, key, MoneyService.format(draft.price()));
                DRAFTS.remove(player.getUUID());
                AhBrowseMenu.open(player);
            } else if (result == AhService.SellResult.INVALID_PRICE) {
                // The invalid-price message gets the configured minimum and maximum as its two
                // arguments.
                PrefixUtil.send(player, key, MoneyService.format(SoleaAhConfig.MIN_PRICE.get()),
                        MoneyService.format(SoleaAhConfig.MAX_PRICE.get()));
            } else {
                // On any other failure the draft and the open menu stay as they are, so the player
                // can correct the item or price and confirm again.
                PrefixUtil.send(player, key);
            }
        }
    }

    private static void paint(ServerPlayer player, Container c) {
        // With no draft, the default is used only for drawing and is not stored, giving an empty
        // sell slot and the unset price button.
        SellDraft draft = DRAFTS.getOrDefault(player.getUUID(), new SellDraft(ItemStack.EMPTY, 0L));

        // Every slot except the sell slot is cleared so buttons and glass are rebuilt from
        // scratch.
        for (int i = 0; i < c.getContainerSize(); i++) {
            if (i != SLOT_ITEM) {
                c.setItem(i, ItemStack.EMPTY);
            }
        }

        if (!draft.item().isEmpty()) {
            c.setItem(SLOT_ITEM, draft.item().copy());
        } else {
            c.setItem(SLOT_ITEM, ItemStack.EMPTY);
        }

        if (draft.price() > 0L) {
            c.setItem(SLOT_PRICE, priceButton(player, draft.price()));
        } else {
            c.setItem(SLOT_PRICE, priceButtonUnset(player));
        }

        c.setItem(SLOT_CONFIRM, action(player, Items.LIME_WOOL, "solea.ah.sell.confirm"));
        c.setItem(SLOT_BACK, action(player, Items.OAK_DOOR, "solea.ah.menu.back"));
        // Slot 4 is the centre of the top row.
        c.setItem(4, info(player));
        // Runs last so glass fills only slots still empty after the buttons are placed; the sell
        // slot is left open for the player's item.
        fillGlass(c);
    }

    private static ItemStack info(ServerPlayer player) {
        ItemStack stack = decoration(Items.WRITABLE_BOOK);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.ah.sell.info")));
        List<Component> lore = List.of(
                SoleaComponents.forPlayer(player, Component.translatable("solea.ah.sell.info.line1").withStyle(ChatFormatting.GRAY)),
                SoleaComponents.forPlayer(player, Component.translatable("solea.ah.sell.info.line2").withStyle(ChatFormatting.GRAY)));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack priceButton(ServerPlayer player, long price) {
        ItemStack stack = decoration(Items.GOLD_INGOT);
        stack.set(
                DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player,
                        Component.translatable("solea.ah.sell.price", MoneyService.format(price))));
        List<Component> lore = List.of(
                SoleaComponents.forPlayer(player,
                        Component.translatable("solea.ah.sell.price.hint").withStyle(ChatFormatting.GREEN)));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack priceButtonUnset(ServerPlayer player) {
        ItemStack stack = decoration(Items.GOLD_INGOT);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.ah.sell.hint.price")));
        List<Component> lore = List.of(
                SoleaComponents.forPlayer(player,
                        Component.translatable("solea.ah.sell.price.hint").withStyle(ChatFormatting.GREEN)));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack action(ServerPlayer player, Item item, String key) {
        ItemStack stack = decoration(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }

    // Marked so UI items are never taken as the item to sell.
    private static ItemStack decoration(Item item) {
        return GuiDecorationUtil.mark(item, "solea_ah_ui");
    }

    private static ItemStack readItem(ItemStack stack) {
        // A decoration stack is treated as no item, so a UI marker can never become the draft
        // item; real items are copied so the draft does not share the container's stack.
        if (stack.isEmpty() || isDecoration(stack)) {
            return ItemStack.EMPTY;
        }
        return stack.copy();
    }

    private static boolean isDecoration(ItemStack stack) {
        return GuiDecorationUtil.isDecoration(stack);
    }

    private static void fillGlass(Container c) {
        ItemStack glass = decoration(Items.GRAY_STAINED_GLASS_PANE);
        for (int i = 0; i < c.getContainerSize(); i++) {
            if (c.getItem(i).isEmpty() && i != SLOT_ITEM) {
                c.setItem(i, glass);
            }
        }
    }
}
