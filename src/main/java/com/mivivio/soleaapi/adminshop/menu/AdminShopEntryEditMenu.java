/*
 * Edits one admin shop offer on a 54-slot chest screen, backed by a draft offer kept per player
 * UUID in a static map. open builds or reuses that draft, records an ENTRY_EDIT session and paints
 * the controls. handleClick changes the draft's mode, starts chat prompts for prices and
 * multipliers, or ends the edit by cancelling, deleting or saving. syncFromContainer pulls an item
 * placed in the centre slot into the draft. Nothing reaches AdminShopSavedData until Save passes
 * isValid, and each of Cancel, Delete and Save removes the draft afterwards.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.DynamicEconomyService;
import com.mivivio.soleaapi.adminshop.RatioInputParser;
import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopOfferMode;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.command.util.PrefixUtil;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/** Staff editor for a single admin shop offer — item, sell mode, prices. */
public final class AdminShopEntryEditMenu {
    /**
     * Slots in a 6-row by 9-column grid numbered 0 to 53: 22 is row 2, column 4; the mode panes
     * sit on row 3 at 29, 31 and 33; 37 to 41 are on row 4; 45, 49 and 53 are the left, middle and
     * right of the bottom row.
     */
    public static final int SLOT_ITEM = 22;
    public static final int SLOT_MODE_BUY = 29;
    public static final int SLOT_MODE_SELL = 31;
    public static final int SLOT_MODE_BOTH = 33;
    public static final int SLOT_BUY_PRICE = 35;
    public static final int SLOT_SELL_RATIO = 37;
    public static final int SLOT_MIN_MULT = 39;
    public static final int SLOT_MAX_MULT = 41;
    public static final int SLOT_SAVE = 49;
    public static final int SLOT_DELETE = 45;
    public static final int SLOT_CANCEL = 53;

    /**
     * Holds one draft per player until Cancel, Delete or Save removes it; closing the screen any
     * other way leaves the draft in place for open to reuse.
     */
    private static final Map<UUID, AdminShopEntry> DRAFTS = new HashMap<>();

    private AdminShopEntryEditMenu() {
    }

    public static AdminShopEntry getDraft(UUID playerId) {
        return DRAFTS.get(playerId);
    }

    /**
     * The player's draft is reused when it is the one for entryId, as when the editor reopens
     * after a chat prompt. Otherwise a new draft is built from the stored entry when entryId
     * finds one, or left blank in the given category. Any pending chat prompt is cleared first.
     */
    public static void open(ServerPlayer player, UUID categoryId, UUID entryId) {
        // Clearing first means a prompt started earlier cannot apply its reply after the editor
        // has been reopened.
        AdminShopChatInput.clear(player.getUUID());
        AdminShopEntry draft = DRAFTS.get(player.getUUID());
        // A draft left by closing the editor of another entry is not shown for this one.
        if (draft == null || !draft.id.equals(entryId)) {
            draft = new AdminShopEntry();
            draft.categoryId = categoryId;
            if (entryId != null) {
                AdminShopEntry existing = AdminShopSavedData.get(player.getServer()).getEntry(entryId);
                if (existing != null) {
                    // Taking the stored id makes Save's putEntry target the existing offer; when
                    // entryId finds nothing, the draft keeps the id that new AdminShopEntry() gave
                    // it.
                    draft.id = existing.id;
                    // The item is copied, so edits to the draft's stack do not change the stored
                    // offer before Save.
                    draft.item = existing.item.copy();
                    draft.mode = existing.mode;
                    draft.buyPrice = existing.buyPrice;
                    draft.sellRatioBps = existing.sellRatioBps;
                    draft.minMultiplierBps = existing.minMultiplierBps;
                    draft.maxMultiplierBps = existing.maxMultiplierBps;
                    draft.priceMultiplierBps = existing.priceMultiplierBps;
                    draft.lifetimeBuys = existing.lifetimeBuys;
                    draft.lifetimeSells = existing.lifetimeSells;
                }
            }
            // A missing or non-positive buy price starts at ten whole units; for example, a scale
            // factor of 100 gives a buyPrice of 1000.
            if (draft.buyPrice <= 0) {
                draft.buyPrice = MoneyService.scaleFactor() * 10L;
            }
            draft.applyDefaults();
            DRAFTS.put(player.getUUID(), draft);
        }
        // The session keeps entryId exactly as passed, so for a new offer it stays null and the
        // Delete button is ignored.
        AdminShopMenuSession.set(player.getUUID(),
                new AdminShopMenuSession.State(AdminShopMenuSession.ENTRY_EDIT, categoryId, entryId));
        // 54 slots match the 6 rows passed to AdminShopChestMenu.
        SimpleContainer container = new SimpleContainer(54);
        paint(player, container, draft);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.ENTRY_EDIT),
                SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.edit.entry"))));
    }

    public static boolean isItemSlot(int slot) {
        return slot == SLOT_ITEM;
    }

    /**
     * Copies the item placed in the item slot into the draft and hands the placed stack back to
     * the player, then repaints. An empty slot or a decoration, such as the draft's item shown
     * there, is ignored. The stored copy always has a count of 1.
     */
    public static void syncFromContainer(ServerPlayer player, Container container) {
        // Without a draft there is nothing to copy into, so the slot is left as it is.
        AdminShopEntry draft = DRAFTS.get(player.getUUID());
        if (draft == null) {
            return;
        }
        ItemStack item = container.getItem(SLOT_ITEM);
        if (!item.isEmpty() && !GuiDecorationUtil.isDecoration(item)) {
            draft.item = item.copyWithCount(1);
            // removeItemNoUpdate takes the whole stack out, and the player gets it back; only the
            // one-count copy stays in the draft.
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(SLOT_ITEM));
        }
        // Repainting puts the marked copy of the new item back into slot 22.
        paint(player, container, draft);
    }

    public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session, int button,
            ClickType clickType) {
        AdminShopEntry draft = DRAFTS.get(player.getUUID());
        // Cancel, Delete and Save all return to the category editor, so no click is handled
        // without a category.
        if (draft == null || session.categoryId() == null) {
            return;
        }
        if (slot == SLOT_CANCEL) {
            // The draft is discarded and every change since open is lost.
            DRAFTS.remove(player.getUUID());
            AdminShopCategoryEditMenu.open(player, session.categoryId());
            return;
        }
        if (slot == SLOT_DELETE && session.entryId() != null) {
            // The stored offer is removed by the session's entryId rather than by draft.id, and
            // the removal takes effect at once.
            AdminShopSavedData.get(player.getServer()).removeEntry(session.entryId());
            DRAFTS.remove(player.getUUID());
            AdminShopCategoryEditMenu.open(player, session.categoryId());
            return;
        }
        if (slot == SLOT_MODE_BUY) {
            // Switching mode only changes draft.mode; prices and multipliers that the new mode
            // hides stay in the draft and are saved with it.
            draft.mode = AdminShopOfferMode.BUY_ONLY;
            refresh(player, draft);
            return;
        }
        if (slot == SLOT_MODE_SELL) {
            draft.mode = AdminShopOfferMode.SELL_ONLY;
            refresh(player, draft);
            return;
        }
        if (slot == SLOT_MODE_BOTH) {
            draft.mode = AdminShopOfferMode.BOTH;
            refresh(player, draft);
            return;
        }
        // Each prompt slot reacts only while paint shows its button, so clicking an emptied slot
        // does nothing. draft.id is passed instead of session.entryId(), so a new offer's prompt
        // carries an id that open will match to this draft when the editor reopens.
        if (slot == SLOT_BUY_PRICE && draft.mode.allowsBuy()) {
            AdminShopChatInput.request(player, AdminShopChatInput.Kind.BUY_PRICE, session.categoryId(), draft.id);
            return;
        }
        if (slot == SLOT_SELL_RATIO && draft.mode.allowsSell()) {
            AdminShopChatInput.request(player, AdminShopChatInput.Kind.SELL_RATIO, session.categoryId(), draft.id);
            return;
        }
        // Both multiplier bounds can be edited only in BOTH mode, the same condition paint uses to
        // show them.
        if (slot == SLOT_MIN_MULT && draft.mode == AdminShopOfferMode.BOTH) {
            AdminShopChatInput.request(player, AdminShopChatInput.Kind.MIN_MULTIPLIER, session.categoryId(), draft.id);
            return;
        }
        if (slot == SLOT_MAX_MULT && draft.mode == AdminShopOfferMode.BOTH) {
            AdminShopChatInput.request(player, AdminShopChatInput.Kind.MAX_MULTIPLIER, session.categoryId(), draft.id);
            return;
        }
        if (slot == SLOT_SAVE) {
            if (player.containerMenu instanceof AdminShopChestMenu menu) {
                // An item placed in slot 22 but not yet synced is pulled into the draft before
                // validation.
                syncFromContainer(player, menu.getContainer());
            }
            // An invalid draft leaves the editor open and keeps the draft, so the staff member can
            // correct it.
            if (!draft.isValid()) {
                PrefixUtil.send(player,
                        "solea.adminshop.entry.invalid");
                return;
            }
            // Base prices are synced on the draft before it is stored, so the stored offer
            // includes them.
            DynamicEconomyService.syncBasePrices(draft);
            AdminShopSavedData.get(player.getServer()).putEntry(draft);
            // The draft object is the one stored, and removing it from DRAFTS means the next open
            // builds a new one.
            DRAFTS.remove(player.getUUID());
            PrefixUtil.send(player, "solea.claim.menu.prompt.saved");
            AdminShopCategoryEditMenu.open(player, session.categoryId());
        }
    }

    /**
     * The draft is repainted only when the open menu is an AdminShopChestMenu; otherwise the
     * change is kept but nothing is drawn.
     */
    private static void refresh(ServerPlayer player, AdminShopEntry draft) {
        if (player.containerMenu instanceof AdminShopChestMenu menu) {
            paint(player, menu.getContainer(), draft);
        }
    }

    /**
     * Redraws every control from the draft. Controls hidden by the current mode are set to empty,
     * so switching modes leaves no stale buttons. The item slot is written only when the draft has
     * an item, so an empty draft leaves that slot unchanged. The item is shown as a marked copy,
     * so it cannot be taken out.
     */
    private static void paint(ServerPlayer player, Container c, AdminShopEntry draft) {
        // applyDefaults runs on every repaint, so values set through chat prompts pass through it
        // before they are shown.
        draft.applyDefaults();
        GuiDecorationUtil.fillBorder(c, 54);
        if (!draft.item.isEmpty()) {
            c.setItem(SLOT_ITEM, GuiDecorationUtil.mark(draft.item.copy(), "solea_adminshop_ui"));
        }
        c.setItem(SLOT_MODE_BUY, modePane(player, draft.mode == AdminShopOfferMode.BUY_ONLY, AdminShopOfferMode.BUY_ONLY));
        c.setItem(SLOT_MODE_SELL, modePane(player, draft.mode == AdminShopOfferMode.SELL_ONLY, AdminShopOfferMode.SELL_ONLY));
        c.setItem(SLOT_MODE_BOTH, modePane(player, draft.mode == AdminShopOfferMode.BOTH, AdminShopOfferMode.BOTH));
        if (draft.mode.allowsBuy()) {
            ItemStack buy = new ItemStack(Items.GOLD_INGOT);
            buy.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                    Component.translatable("solea.adminshop.buy_price", MoneyService.format(draft.buyPrice))));
            c.setItem(SLOT_BUY_PRICE, buy);
        } else {
            c.setItem(SLOT_BUY_PRICE, ItemStack.EMPTY);
        }
        // The lore shows draft.baseSellPrice() below the ratio, so staff can see the price the
        // ratio gives.
        if (draft.mode.allowsSell()) {
            ItemStack ratio = new ItemStack(Items.GOLD_NUGGET);
            ratio.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                    Component.translatable("solea.adminshop.sell_ratio",
                            RatioInputParser.formatSellRatio(draft.sellRatioBps))));
            ratio.set(DataComponents.LORE, new ItemLore(List.of(
                    SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.sell_price_computed",
                            MoneyService.format(draft.baseSellPrice())).withStyle(ChatFormatting.GRAY)),
                    SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.sell_price_or_ratio_hint")
                            .withStyle(ChatFormatting.DARK_GRAY)))));
            c.setItem(SLOT_SELL_RATIO, ratio);
        } else {
            c.setItem(SLOT_SELL_RATIO, ItemStack.EMPTY);
        }
        if (draft.mode == AdminShopOfferMode.BOTH) {
            ItemStack min = new ItemStack(Items.IRON_NUGGET);
            min.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                    Component.translatable("solea.adminshop.min_multiplier",
                            RatioInputParser.formatMultiplier(draft.minMultiplierBps))));
            c.setItem(SLOT_MIN_MULT, min);
            ItemStack max = new ItemStack(Items.COPPER_INGOT);
            max.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                    Component.translatable("solea.adminshop.max_multiplier",
                            RatioInputParser.formatMultiplier(draft.maxMultiplierBps))));
            c.setItem(SLOT_MAX_MULT, max);
        } else {
            c.setItem(SLOT_MIN_MULT, ItemStack.EMPTY);
            c.setItem(SLOT_MAX_MULT, ItemStack.EMPTY);
        }
        // Save, Delete and Cancel are repainted on every call, so they overwrite anything
        // fillBorder put in slots 45, 49 and 53.
        ItemStack save = new ItemStack(Items.LIME_CONCRETE);
        save.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.literal("Save").withStyle(ChatFormatting.GREEN)));
        c.setItem(SLOT_SAVE, save);
        ItemStack del = new ItemStack(Items.RED_CONCRETE);
        del.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.menu.trade_delete_hint")));
        c.setItem(SLOT_DELETE, del);
        ItemStack cancel = new ItemStack(Items.BARRIER);
        cancel.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.menu.cancel")));
        c.setItem(SLOT_CANCEL, cancel);
    }

    /**
     * Each of the three panes is lime only when it matches draft.mode, so at most one pane is lime
     * at a time.
     */
    private static ItemStack modePane(ServerPlayer player, boolean active, AdminShopOfferMode mode) {
        ItemStack stack = new ItemStack(active ? Items.LIME_STAINED_GLASS_PANE : Items.GRAY_STAINED_GLASS_PANE);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable(mode.langKey())
                        .withStyle(active ? ChatFormatting.GREEN : ChatFormatting.GRAY)));
        return stack;
    }
}
