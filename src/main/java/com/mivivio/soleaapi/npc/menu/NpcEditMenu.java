/*
 * Builds and handles the 54-slot edit screen for one NPC record, plus a delete confirmation
 * screen. open stores an EDIT session and fills the chest with labeled items that show the
 * record's fields. handleClick changes the record according to the clicked slot. It then marks
 * NpcSavedData dirty, respawns or refreshes the NPC, and reopens the screen so the labels show the
 * new values. Text fields are handed to NpcMenuChatInput as chat prompts, trades go to
 * NpcTradeListMenu, and the back door returns to NpcListMenu.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.npc.NpcFunction;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Slot numbers index a 54-slot chest read row by row, nine per row. For example, 10 is the second
 * slot of the second row, and 49 is the middle of the sixth row.
 */
public final class NpcEditMenu {
    public static final int SLOT_TYPE = 10;
    public static final int SLOT_PRO = 11;
    public static final int SLOT_LEVEL = 12;
    public static final int SLOT_NAME = 13;
    public static final int SLOT_FUNCTION = 14;
    public static final int SLOT_EXECUTOR = 15;
    public static final int SLOT_COMMAND = 16;
    public static final int SLOT_MESSAGE = 19;
    public static final int SLOT_MSG_MODE = 20;
    public static final int SLOT_TRADES = 21;
    public static final int SLOT_LOOK = 22;
    public static final int SLOT_INVULN = 23;
    public static final int SLOT_COOLDOWN = 24;
    public static final int SLOT_TP_NPC = 28;
    public static final int SLOT_TP_SELF = 29;
    public static final int SLOT_DELETE = 30;
    public static final int SLOT_DELETE_CONFIRM = 31;
    public static final int SLOT_BACK = 49;

    private NpcEditMenu() {
    }

    public static void open(ServerPlayer player, UUID npcId) {
        // The session is stored before the record lookup, so a missing record leaves an EDIT
        // session set while no menu opens.
        NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(NpcMenuSession.EDIT, npcId));
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(npcId);
        if (record == null) {
            return;
        }
        // Six rows matches the 54-slot container that build fills.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new NpcChestMenu(id, inv, build(player, record), 6, NpcMenuSession.EDIT, npcId, 0),
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.edit", record.name))));
    }

    private static Container build(ServerPlayer player, NpcRecord record) {
        SimpleContainer c = new SimpleContainer(54);
        // shortId drops the namespace, so the item name shows only the path part of the type and
        // profession ids.
        c.setItem(SLOT_TYPE, labeled(player, Items.MAP, "Type", shortId(record.villagerType)));
        c.setItem(SLOT_PRO, labeled(player, Items.LECTERN, "Profession", shortId(record.profession)));
        c.setItem(SLOT_LEVEL, labeled(player, Items.EXPERIENCE_BOTTLE, "Level", String.valueOf(record.level)));
        c.setItem(SLOT_NAME, labeled(player, Items.NAME_TAG, "Display name",
                record.displayName.isEmpty() ? record.name : record.displayName));
        c.setItem(SLOT_FUNCTION, labeled(player, Items.COMPASS, "Function", record.function.name()));
        // The executor, command, message, mode and trade items are placed only for the matching
        // function. For any other function those slots stay empty.
        if (record.function == NpcFunction.COMMAND) {
            c.setItem(SLOT_EXECUTOR, labeled(player, Items.COMMAND_BLOCK, "Executor", record.commandExecutor.name()));
            c.setItem(SLOT_COMMAND,
                    labeled(player, Items.WRITABLE_BOOK, "Command", record.command.isEmpty() ? "-" : record.command));
        }
        if (record.function == NpcFunction.MESSAGE) {
            c.setItem(SLOT_MESSAGE, labeled(player, Items.PAPER, "Message", record.message.isEmpty() ? "-" : record.message));
            c.setItem(SLOT_MSG_MODE, labeled(player, Items.BOOK, "Msg mode", record.messageMode.name()));
        }
        if (record.function == NpcFunction.TRADER) {
            c.setItem(SLOT_TRADES, labeled(player, Items.EMERALD, "Trades", String.valueOf(record.trades.size())));
        }
        c.setItem(SLOT_LOOK, toggle(player, "Look at player", record.lookAtPlayer));
        c.setItem(SLOT_INVULN, toggle(player, "Invulnerable", record.invulnerable));
        c.setItem(SLOT_COOLDOWN,
                labeled(player, Items.CLOCK, "Cooldown (s)", String.valueOf(record.cooldownSeconds)));
        c.setItem(SLOT_TP_NPC, labeled(player, Items.ENDER_PEARL, "Move NPC here", "Click"));
        c.setItem(SLOT_TP_SELF, labeled(player, Items.ENDER_EYE, "TP to NPC", "Click"));
        c.setItem(SLOT_DELETE, labeled(player, Items.BARRIER, "Delete", "Click"));
        ItemStack back = new ItemStack(Items.OAK_DOOR);
        // The back button gets a translated name, while every other label here is a literal
        // English string.
        back.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable("solea.claim.menu.back")));
        c.setItem(SLOT_BACK, back);
        return c;
    }

    private static String shortId(String id) {
        // Keeps the text after the first colon, so "minecraft:plains" becomes "plains". A string
        // with no colon is returned unchanged.
        int idx = id.indexOf(':');
        return idx >= 0 ? id.substring(idx + 1) : id;
    }

    private static ItemStack labeled(ServerPlayer player, Item item, String label, String value) {
        ItemStack stack = new ItemStack(item);
        // The item name is built as "label: value", for example "Level: 3".
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(label + ": " + value));
        return stack;
    }

    private static ItemStack toggle(ServerPlayer player, String label, boolean on) {
        // Lime wool means on and red wool means off. The label ends in ON or OFF to match.
        ItemStack stack = new ItemStack(on ? Items.LIME_WOOL : Items.RED_WOOL);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(label + ": " + (on ? "ON" : "OFF")));
        return stack;
    }

    public static void handleClick(ServerPlayer player, int slot, NpcMenuSession.State session) {
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(session.npcId());
        // If the NPC no longer exists, the player is sent back to the list instead of editing a
        // missing record.
        if (record == null) {
            NpcListMenu.open(player);
            return;
        }
        if (slot == SLOT_BACK) {
            NpcListMenu.open(player);
            return;
        }
        // The confirmation screen is the EDIT type on page 1; the edit screen is page 0.
        boolean confirming = session.page() == 1;
        if (slot == SLOT_DELETE && !confirming) {
            // The confirmation screen is opened with the EDIT type, so its clicks come back to
            // this method. Only the TNT at SLOT_DELETE_CONFIRM, which deletes the NPC, and the
            // door at 49, which equals SLOT_BACK and returns to the list, act there.
            ItemStack confirm = new ItemStack(Items.TNT);
            confirm.set(DataComponents.CUSTOM_NAME, Component.literal("CONFIRM DELETE"));
            SimpleContainer c = new SimpleContainer(54);
            c.setItem(SLOT_DELETE_CONFIRM, confirm);
            // This door has no custom name, unlike the one in build, but clicking it still hits
            // the SLOT_BACK branch above.
            c.setItem(SLOT_BACK, new ItemStack(Items.OAK_DOOR));
            // Page 1 in the stored session marks the confirmation screen. The next click reads it
            // as confirming.
            NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(NpcMenuSession.EDIT, session.npcId(), 1, -1));
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new NpcChestMenu(id, inv, c, 6, NpcMenuSession.EDIT, session.npcId(), 1),
                    Component.literal("Confirm delete?")));
            return;
        }
        // Deletion needs both the TNT slot and the confirmation page, so slot 31 on the normal
        // edit screen does nothing.
        if (slot == SLOT_DELETE_CONFIRM && confirming) {
            NpcManager.delete(player.getServer(), record);
            NpcListMenu.open(player);
            return;
        }
        // Any other click on the confirmation screen is ignored and leaves the screen open.
        if (confirming) {
            return;
        }
        if (slot == SLOT_TYPE) {
            record.villagerType = NpcManager.cycleType(record.villagerType);
        } else if (slot == SLOT_PRO) {
            record.profession = NpcManager.cycleProfession(record.profession);
        } else if (slot == SLOT_LEVEL) {
            // Cycles 1 to 5: 3 becomes 4, and 5 becomes 1. Any value of 5 or more wraps to 1, and
            // 0 becomes 1.
            record.level = record.level >= 5 ? 1 : record.level + 1;
        } else if (slot == SLOT_NAME) {
            // The chest is closed so the player can type. NpcMenuChatInput reopens this screen
            // after the reply or a cancel.
            player.closeContainer();
            NpcMenuChatInput.request(player, NpcMenuChatInput.Kind.DISPLAY_NAME, record.id);
            return;
        } else if (slot == SLOT_FUNCTION) {
            record.function = record.function.next();
        } else if (slot == SLOT_EXECUTOR) {
            record.commandExecutor = record.commandExecutor.toggle();
        } else if (slot == SLOT_COMMAND) {
            player.closeContainer();
            NpcMenuChatInput.request(player, NpcMenuChatInput.Kind.COMMAND, record.id);
            return;
        } else if (slot == SLOT_MESSAGE) {
            player.closeContainer();
            NpcMenuChatInput.request(player, NpcMenuChatInput.Kind.MESSAGE, record.id);
            return;
        } else if (slot == SLOT_MSG_MODE) {
            record.messageMode = record.messageMode.next();
        } else if (slot == SLOT_TRADES) {
            // Opens the trade list without saving, since nothing on the record changed.
            NpcTradeListMenu.open(player, record.id);
            return;
        } else if (slot == SLOT_LOOK) {
            record.lookAtPlayer = !record.lookAtPlayer;
        } else if (slot == SLOT_INVULN) {
            record.invulnerable = !record.invulnerable;
        } else if (slot == SLOT_COOLDOWN) {
            record.cooldownSeconds = nextCooldown(record.cooldownSeconds);
        } else if (slot == SLOT_TP_NPC) {
            // Falls through to the save step below so the moved NPC is stored and refreshed.
            NpcManager.teleportNpcTo(player, record);
        } else if (slot == SLOT_TP_SELF) {
            // Adding 0.5 to X and Z puts the player at the block centre, and the player keeps
            // their current facing. The method returns early because the record is unchanged.
            WarpData w = new WarpData(record.dimension, record.pos.getX() + 0.5, record.pos.getY(),
                    record.pos.getZ() + 0.5, player.getYRot(), player.getXRot());
            TeleportUtil.teleport(player, w);
            return;
        } else {
            // Slots with no action exit here without saving or reopening.
            return;
        }
        // Every branch that changed the record reaches these three steps. They mark the data for
        // saving, update the NPC in the world, and reopen the menu so the items are rebuilt from
        // the changed record.
        NpcSavedData.get(player.getServer()).setDirty();
        NpcManager.spawnOrRefresh(player.getServer(), record);
        open(player, record.id);
    }

    private static int nextCooldown(int current) {
        // Cycles through 0, 3, 5, 10 and 30 seconds: 10 becomes 30, and 30 wraps to 0. A value not
        // in the list, such as 7, resets to 0.
        int[] options = {0, 3, 5, 10, 30};
        for (int i = 0; i < options.length; i++) {
            if (options[i] == current) {
                return options[(i + 1) % options.length];
            }
        }
        return options[0];
    }
}
