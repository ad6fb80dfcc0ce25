/*
 * Builds and drives the admin claim GUI: a 27-slot list of admin groups and a 54-slot permission
 * editor for one group. The open methods record the screen in AdminClaimMenuSession and open an
 * AdminClaimChestMenu filled from ClaimsSavedData. That menu passes each chest-slot click to
 * handleClick, which opens the editor, flips a permission flag, goes back, or hands a title or
 * subtitle to ClaimMenuChatInput. Button stacks are built once per opening, so after each change
 * the editor is opened again to show the new values.
 */
package com.mivivio.soleaapi.claim.menu;

import com.mivivio.soleaapi.claim.ClaimPermissions;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/** Admin claim group permission GUI. */
public final class AdminClaimMenu {
	/**
	 * Screen codes stored in sessions and chest menus; handleClick branches on them.
	 */
	public static final int GROUP_SELECT = 0;
	public static final int GROUP_EDIT = 1;

	private AdminClaimMenu() {}

	private static Component msg(ServerPlayer player, String key, Object... args) {
		return SoleaComponents.forPlayer(player, Component.translatable(key, args));
	}

	public static void openGroupSelect(ServerPlayer player) {
		AdminClaimMenuSession.set(player.getUUID(), GROUP_SELECT, null);
		player.openMenu(new SimpleMenuProvider((id, inv, p) -> new AdminClaimChestMenu(id, inv, buildGroupSelectMenu(player), 3, GROUP_SELECT, null), msg(player, "solea.claim.menu.groups")));
	}

	public static void openGroupEdit(ServerPlayer player, String groupId) {
		AdminClaimMenuSession.set(player.getUUID(), GROUP_EDIT, groupId);
		player.openMenu(new SimpleMenuProvider((id, inv, p) -> new AdminClaimChestMenu(id, inv, buildGroupEditMenu(player, groupId), 6, GROUP_EDIT, groupId), msg(player, "solea.claim.menu.edit", groupId)));
	}

	/**
	 * Groups fill slots in the map's key order, one book per group, so a group's slot is its index
	 * in that order. Groups past the 27th get no button.
	 */
	private static Container buildGroupSelectMenu(ServerPlayer player) {
		SimpleContainer c = new SimpleContainer(27);
		ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
		int slot = 0;
		for (String group : data.getAdminGroups().keySet()) {
			if (slot >= 27) break;
			ItemStack item = new ItemStack(Items.BOOK);
			item.set(DataComponents.CUSTOM_NAME, Component.literal(group));
			c.setItem(slot++, item);
		}
		return c;
	}

	/**
	 * A missing group yields an empty editor. Slots 0 to 9 must stay in the same order as the
	 * cases of toggleBySlot, because a click is mapped back to a flag only by its slot number.
	 */
	private static Container buildGroupEditMenu(ServerPlayer player, String groupId) {
		SimpleContainer c = new SimpleContainer(54);
		ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
		ClaimPermissions p = data.getAdminGroupSettings(groupId);
		if (p == null) return c;
		int i = 0;
		c.setItem(i++, toggleItem("PvP", p.pvp));
		c.setItem(i++, toggleItem("Grief", p.grief));
		c.setItem(i++, toggleItem("Ender pearl", p.enderPearl));
		c.setItem(i++, toggleItem("TNT", p.tnt));
		c.setItem(i++, toggleItem("Containers", p.containers));
		c.setItem(i++, toggleItem("Doors", p.doors));
		c.setItem(i++, toggleItem("Buttons", p.buttons));
		c.setItem(i++, toggleItem("Item frames", p.itemFrames));
		c.setItem(i++, toggleItem("Fire spread", p.fireSpread));
		c.setItem(i++, toggleItem("Mob grief", p.mobGriefing));
		c.setItem(SLOT_MOB_SPAWN, toggleItem("Mob spawn", p.mobSpawn));
		c.setItem(SLOT_TITLE, textItem(player, Items.WRITABLE_BOOK, "Title", p.enterTitle));
		c.setItem(SLOT_SUBTITLE, textItem(player, Items.WRITTEN_BOOK, "Subtitle", p.enterSubtitle));
		ItemStack back = new ItemStack(Items.BARRIER);
		back.set(DataComponents.CUSTOM_NAME, msg(player, "solea.claim.menu.back"));
		c.setItem(SLOT_BACK, back);
		return c;
	}

	private static ItemStack toggleItem(String label, boolean on) {
		ItemStack stack = new ItemStack(on ? Items.LIME_WOOL : Items.RED_WOOL);
		stack.set(DataComponents.CUSTOM_NAME, Component.literal(label + ": " + (on ? "ON" : "OFF")));
		return stack;
	}

	private static ItemStack textItem(ServerPlayer player, Item item, String label, String value) {
		ItemStack stack = new ItemStack(item);
		String preview = LegacyColorText.plainPreview(value);
		// The length test uses the plain preview. For example, a 40-character title shows its
		// first 32 characters followed by "...", while a shorter one keeps its colours.
		if (preview.length() > 32) {
			// A long text shows cut short, without its colour codes.
			value = preview.substring(0, 32) + "...";
		}
		MutableComponent name = Component.literal(label + ": ");
		// A null value shows as an empty text after the label; a "solea." lang key (the preset
		// subtitles) shows its text, as in the zone title.
		name.append(value != null && value.startsWith("solea.") ? msg(player, value)
				: LegacyColorText.toComponent(value == null ? "" : value));
		stack.set(DataComponents.CUSTOM_NAME, name);
		stack.set(DataComponents.LORE, new ItemLore(
				List.of(msg(player, "solea.claim.menu.click_edit"))));
		return stack;
	}

	public static final int SLOT_MOB_SPAWN = 10;
	public static final int SLOT_TITLE = 18;
	public static final int SLOT_SUBTITLE = 19;
	public static final int SLOT_BACK = 53;

	/**
	 * For the group list, the slot is looked up in a fresh copy of the group keys. This finds the
	 * clicked group only while the map's order matches the one used to build the buttons; slots
	 * past the last group do nothing.
	 */
	public static void handleClick(ServerPlayer player, int slot, AdminClaimMenuSession session) {
		if (session.menuType == GROUP_SELECT) {
			ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
			List<String> groups = new ArrayList<>(data.getAdminGroups().keySet());
			if (slot >= 0 && slot < groups.size()) openGroupEdit(player, groups.get(slot));
			return;
		}
		if (session.menuType == GROUP_EDIT && session.groupId != null) {
			// Back is checked before the group lookup so it still leaves the editor after the
			// group has been removed.
			if (slot == SLOT_BACK) {
				openGroupSelect(player);
				return;
			}
			ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
			ClaimPermissions p = data.getAdminGroupSettings(session.groupId);
			if (p == null) return;
			if (slot == SLOT_TITLE) {
				// The menu is closed before the prompt so the player can type the value in chat;
				// ClaimMenuChatInput reopens the editor afterwards.
				player.closeContainer();
				ClaimMenuChatInput.request(player, ClaimMenuChatInput.Kind.ADMIN_TITLE, session.groupId, null);
				return;
			}
			if (slot == SLOT_SUBTITLE) {
				player.closeContainer();
				ClaimMenuChatInput.request(player, ClaimMenuChatInput.Kind.ADMIN_SUBTITLE, session.groupId, null);
				return;
			}
			// Any other slot, including the empty ones, falls through the switch unchanged, but
			// the data is still marked dirty and the editor reopened.
			toggleBySlot(p, slot);
			data.setDirty();
			openGroupEdit(player, session.groupId);
		}
	}

	private static void toggleBySlot(ClaimPermissions p, int slot) {
		switch (slot) {
			case 0 -> p.pvp = !p.pvp;
			case 1 -> p.grief = !p.grief;
			case 2 -> p.enderPearl = !p.enderPearl;
			case 3 -> p.tnt = !p.tnt;
			case 4 -> p.containers = !p.containers;
			case 5 -> p.doors = !p.doors;
			case 6 -> p.buttons = !p.buttons;
			case 7 -> p.itemFrames = !p.itemFrames;
			case 8 -> p.fireSpread = !p.fireSpread;
			case 9 -> p.mobGriefing = !p.mobGriefing;
			case SLOT_MOB_SPAWN -> p.mobSpawn = !p.mobSpawn;
			default -> {}
		}
	}
}
