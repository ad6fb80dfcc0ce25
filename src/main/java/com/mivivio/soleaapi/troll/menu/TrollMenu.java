/*
 * Builds and handles a paged chest GUI listing every TrollType. open wraps build in a
 * TrollChestMenu, and clicks in that menu come back to handleClick. handleClick either reopens an
 * adjacent page, or runs the chosen troll and reopens the current page. The page number and target
 * UUID travel with each menu, so nothing is stored here. The target is looked up again by UUID on
 * each click.
 */
package com.mivivio.soleaapi.troll.menu;

import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.troll.TrollExecutor;
import com.mivivio.soleaapi.troll.TrollType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class TrollMenu {
    /**
     * The first five rows (slots 0-44) hold troll icons. The bottom row holds the controls: prev
     * at the left (45), the target info head in the middle (49) and next at the right (53).
     */
    public static final int PAGE_SIZE = 45;
    public static final int SLOT_PREV = 45;
    public static final int SLOT_NEXT = 53;
    public static final int SLOT_INFO = 49;

    private TrollMenu() {}

    public static void open(ServerPlayer staff, ServerPlayer target, int page) {
        final UUID targetId = target.getUUID();
        MenuProvider provider = new SimpleMenuProvider(
                (id, inv, w) -> new TrollChestMenu(id, inv, build(staff, target, page), targetId, page),
                SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.menu.title", target.getScoreboardName())));
        staff.openMenu(provider);
    }

    public static SimpleContainer build(ServerPlayer staff, ServerPlayer target, int page) {
        SimpleContainer c = new SimpleContainer(54);
        TrollType[] types = TrollType.values();

        // For example, with 60 types, page 1 gives from 45 and to 60, so 15 icons go into slots
        // 0-14. The index i - from always maps the page onto slots starting at 0.
        int from = page * PAGE_SIZE;
        int to = Math.min(types.length, from + PAGE_SIZE);

        for (int i = from; i < to; i++) {
            TrollType type = types[i];
            ItemStack stack = type.iconStack();
            List<Component> lore = new ArrayList<>();
            lore.add(SoleaComponents.forPlayer(staff, Component.translatable(type.langDescKey()).withStyle(ChatFormatting.GRAY)));
            stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(staff, Component.translatable(type.langNameKey())));
            stack.set(DataComponents.LORE, new ItemLore(lore));
            c.setItem(i - from, stack);
        }

        ItemStack info = new ItemStack(Items.PLAYER_HEAD);
        info.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.menu.target", target.getScoreboardName())));
        c.setItem(SLOT_INFO, info);

        // Prev is shown only when a lower page exists, and next only when types remain past this
        // page. These are the same conditions handleClick checks before it navigates.
        if (page > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.menu.prev")));
            c.setItem(SLOT_PREV, prev);
        }
        if (to < types.length) {
            ItemStack next = new ItemStack(Items.SPECTRAL_ARROW);
            next.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.menu.next")));
            c.setItem(SLOT_NEXT, next);
        }
        return c;
    }

    public static void handleClick(ServerPlayer staff, UUID targetId, int page, int slot) {
        // Prev on page 0 falls into the return and does nothing. If the target has gone offline,
        // navigation also does nothing silently.
        if (slot == SLOT_PREV && page > 0) {
            ServerPlayer target = staff.getServer().getPlayerList().getPlayer(targetId);
            if (target != null) open(staff, target, page - 1);
            return;
        }
        if (slot == SLOT_NEXT) {
            TrollType[] types = TrollType.values();
            // (page + 1) * PAGE_SIZE equals the to value build computes for a full page, so next
            // works exactly when its arrow is shown.
            if ((page + 1) * PAGE_SIZE < types.length) {
                ServerPlayer target = staff.getServer().getPlayerList().getPlayer(targetId);
                if (target != null) open(staff, target, page + 1);
            }
            return;
        }
        // Slots in the bottom row other than prev and next, including the info head, match no
        // branch and are ignored. An empty icon slot on the last page is rejected by the index
        // check below.
        if (slot >= 0 && slot < PAGE_SIZE) {
            int index = page * PAGE_SIZE + slot;
            TrollType[] types = TrollType.values();
            if (index >= types.length) return;
            ServerPlayer target = staff.getServer().getPlayerList().getPlayer(targetId);
            // Unlike navigation, clicking a troll while the target is offline tells the staff
            // member and closes the menu.
            if (target == null) {
                staff.sendSystemMessage(SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.offline")));
                staff.closeContainer();
                return;
            }
            TrollExecutor.execute(staff, target, types[index]);
            // Reopening rebuilds the same page so the screen reflects the state after the troll
            // has run.
            open(staff, target, page);
        }
    }
}
