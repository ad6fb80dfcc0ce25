/*
 * Builds and drives the chest screens a player uses to edit a team's claim settings: a rank
 * picker, a permission toggle screen for one rank, and a zone settings screen. Each open method
 * first records a TeamClaimMenuSession for the player. It then opens a TeamClaimChestMenu over a
 * container built from the team's saved CompoundTag. handleClick reads that session to route a
 * slot click. Navigation clicks open another screen. Toggle clicks write the flipped value back
 * into the team tag, mark SoleaSavedData dirty and reopen the same screen, so its items show the
 * new state.
 */
package com.mivivio.soleaapi.claim.menu;

import com.mivivio.soleaapi.claim.ClaimManager;
import com.mivivio.soleaapi.claim.ClaimPermissions;
import com.mivivio.soleaapi.claim.TeamClaimZoneSettings;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.team.TeamRank;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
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

/** GUI claim équipe. */
public final class TeamClaimMenu {

    private TeamClaimMenu() {}

    /**
     * Menu type codes, stored in the session and passed to TeamClaimChestMenu; handleClick
     * branches on them.
     */
    public static final int RANK_SELECT = 0;
    public static final int RANK_EDIT = 1;
    public static final int ZONE_EDIT = 2;
    /**
     * Wraps a translation key and its arguments through SoleaComponents.forPlayer, so each label
     * is built for the viewing player.
     */
    private static Component msg(ServerPlayer player, String key, Object... args) {
        return SoleaComponents.forPlayer(player, Component.translatable(key, args));
    }


    /**
     * Rank picker slot holding the compass that opens the zone settings screen.
     */
    public static final int SLOT_ZONE_SETTINGS = 8;
    /**
     * Opens the 27-slot rank picker (3 rows of 9). Its session stores no rank, because none has
     * been chosen yet.
     */
    public static void openRankSelect(ServerPlayer player, String teamId) {
        TeamClaimMenuSession.set(player.getUUID(), RANK_SELECT, teamId, null);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new TeamClaimChestMenu(id, inv, buildRankSelect(player), 3, RANK_SELECT, teamId, null),
                msg(player, "solea.team.claim.menu.ranks")));
    }

    /**
     * Opens the 54-slot permission screen (6 rows of 9) for one rank, titled with the rank's name.
     * VISITOR uses the "external" key instead of its id.
     */
    public static void openRankEdit(ServerPlayer player, String teamId, TeamRank rank) {
        TeamClaimMenuSession.set(player.getUUID(), RANK_EDIT, teamId, rank);
        Component rankName = rank == TeamRank.VISITOR
                ? msg(player, "solea.team.rank.external")
                : msg(player, "solea.team.rank." + rank.id());
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new TeamClaimChestMenu(id, inv, buildRankEdit(player, teamId, rank), 6, RANK_EDIT, teamId, rank),
                msg(player, "solea.team.claim.menu.edit", rankName)));
    }

    /**
     * Opens the 54-slot zone settings screen. As with the picker, its session carries only the
     * team id.
     */
    public static void openZoneEdit(ServerPlayer player, String teamId) {
        TeamClaimMenuSession.set(player.getUUID(), ZONE_EDIT, teamId, null);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new TeamClaimChestMenu(id, inv, buildZoneEdit(player, teamId), 6, ZONE_EDIT, teamId, null),
                msg(player, "solea.team.claim.menu.zone")));
    }

    /**
     * Places one item per TeamRank in declaration order from slot 0, so a rank's slot equals its
     * index in TeamRank.values(). handleClick relies on this when it maps a click back to
     * ranks[slot].
     */
    private static Container buildRankSelect(ServerPlayer player) {
        SimpleContainer c = new SimpleContainer(27);
        int slot = 0;
        for (TeamRank rank : TeamRank.values()) {
            // VISITOR is drawn as an iron door with an extra lore line. Every other rank is a name
            // tag named from the key solea.team.rank.<id>.
            ItemStack item = new ItemStack(rank == TeamRank.VISITOR ? Items.IRON_DOOR : Items.NAME_TAG);
            Component name = rank == TeamRank.VISITOR
                    ? msg(player, "solea.team.rank.external")
                    : msg(player, "solea.team.rank." + rank.id());
            item.set(DataComponents.CUSTOM_NAME, name);
            if (rank == TeamRank.VISITOR) {
                item.set(DataComponents.LORE, new ItemLore(List.of(msg(player, "solea.team.rank.external.lore"))));
            }
            c.setItem(slot++, item);
        }
        ItemStack zone = new ItemStack(Items.COMPASS);
        zone.set(DataComponents.CUSTOM_NAME, msg(player, "solea.team.claim.menu.zone"));
        zone.set(DataComponents.LORE, new ItemLore(List.of(msg(player, "solea.team.claim.menu.zone.lore"))));
        c.setItem(SLOT_ZONE_SETTINGS, zone);
        return c;
    }

    /**
     * Zone screen slots that handleClick matches clicks against. SLOT_BACK, 53, is the last slot
     * of the 54-slot screens.
     */
    public static final int SLOT_MOB_SPAWN = 10;
    public static final int SLOT_TITLE = 18;
    public static final int SLOT_SUBTITLE = 19;
    public static final int SLOT_BACK = 53;

    private static Container buildZoneEdit(ServerPlayer player, String teamId) {
        SimpleContainer c = new SimpleContainer(54);
        SoleaSavedData solea = SoleaSavedData.get(player.getServer());
        CompoundTag team = solea.getTeams().get(teamId);
        // If the team id is not in saved data, the screen opens with no items at all.
        if (team == null) {
            return c;
        }
        TeamClaimZoneSettings zone = ClaimManager.getTeamZoneSettings(team);
        c.setItem(SLOT_MOB_SPAWN, toggleItem("Mob spawn", zone.mobSpawn));
        c.setItem(SLOT_TITLE, textItem(player, Items.WRITABLE_BOOK, "Title", zone.enterTitle));
        c.setItem(SLOT_SUBTITLE, textItem(player, Items.WRITTEN_BOOK, "Subtitle", zone.enterSubtitle));
        ItemStack back = new ItemStack(Items.BARRIER);
        back.set(DataComponents.CUSTOM_NAME, msg(player, "solea.claim.menu.back"));
        c.setItem(SLOT_BACK, back);
        return c;
    }

    /**
     * Shows the rank's eight permissions as toggles in slots 0 to 7. This order must match the
     * case numbers in toggleBySlot: a click on slot 3 flips whatever case 3 maps to, which is tnt
     * here.
     */
    private static Container buildRankEdit(ServerPlayer player, String teamId, TeamRank rank) {
        SimpleContainer c = new SimpleContainer(54);
        SoleaSavedData solea = SoleaSavedData.get(player.getServer());
        CompoundTag team = solea.getTeams().get(teamId);
        if (team == null) {
            return c;
        }
        // Called here, and again in handleClick, before the rank's permissions are read from the
        // team tag.
        ClaimManager.ensureTeamClaimPerms(team);
        ClaimPermissions p = ClaimManager.getTeamRankClaimPerms(team, rank);
        int i = 0;
        c.setItem(i++, toggleItem("PvP", p.pvp));
        c.setItem(i++, toggleItem("Grief", p.grief));
        c.setItem(i++, toggleItem("Ender pearl", p.enderPearl));
        c.setItem(i++, toggleItem("TNT", p.tnt));
        c.setItem(i++, toggleItem("Containers", p.containers));
        c.setItem(i++, toggleItem("Doors", p.doors));
        c.setItem(i++, toggleItem("Buttons", p.buttons));
        c.setItem(i++, toggleItem("Item frames", p.itemFrames));
        ItemStack back = new ItemStack(Items.BARRIER);
        back.set(DataComponents.CUSTOM_NAME, msg(player, "solea.claim.menu.back"));
        c.setItem(SLOT_BACK, back);
        return c;
    }

    /**
     * Renders a boolean as wool: lime and "label: ON" when true, red and "label: OFF" when false.
     * For example, toggleItem("PvP", true) gives a lime item named "PvP: ON".
     */
    private static ItemStack toggleItem(String label, boolean on) {
        ItemStack stack = new ItemStack(on ? Items.LIME_WOOL : Items.RED_WOOL);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(label + ": " + (on ? "ON" : "OFF")));
        return stack;
    }

    /**
     * Names the item "label: " followed by the value converted by LegacyColorText, showing a null
     * value as empty text. It also adds a translated click-to-edit lore line.
     */
    private static ItemStack textItem(ServerPlayer player, Item item, String label, String value) {
        ItemStack stack = new ItemStack(item);
        MutableComponent name = Component.literal(label + ": ")
                .append(LegacyColorText.toComponent(value == null ? "" : value));
        stack.set(DataComponents.CUSTOM_NAME, name);
        stack.set(DataComponents.LORE, new ItemLore(List.of(msg(player, "solea.claim.menu.click_edit"))));
        return stack;
    }

    /**
     * Routes a click by the session's menu type. Edit screens whose session lacks a team id, or a
     * rank edit session lacking a rank, match no branch and do nothing.
     */
    public static void handleClick(ServerPlayer player, int slot, TeamClaimMenuSession session) {
        if (session.menuType == RANK_SELECT) {
            // Checked before the rank range, so slot 8 opens zone settings rather than being read
            // as a rank index.
            if (slot == SLOT_ZONE_SETTINGS && session.teamId != null) {
                openZoneEdit(player, session.teamId);
                return;
            }
            TeamRank[] ranks = TeamRank.values();
            // Negative slots and slots past the last rank are ignored.
            if (slot >= 0 && slot < ranks.length) {
                openRankEdit(player, session.teamId, ranks[slot]);
            }
            return;
        }
        if (session.menuType == ZONE_EDIT && session.teamId != null) {
            if (slot == SLOT_BACK) {
                openRankSelect(player, session.teamId);
                return;
            }
            SoleaSavedData solea = SoleaSavedData.get(player.getServer());
            CompoundTag team = solea.getTeams().get(session.teamId);
            if (team == null) {
                return;
            }
            TeamClaimZoneSettings zone = ClaimManager.getTeamZoneSettings(team);
            // Title and subtitle are not edited inside the screen: the menu closes and the edit is
            // handed to ClaimMenuChatInput with the matching kind and the team id.
            if (slot == SLOT_TITLE) {
                player.closeContainer();
                ClaimMenuChatInput.request(player, ClaimMenuChatInput.Kind.TEAM_ZONE_TITLE, null, session.teamId);
                return;
            }
            if (slot == SLOT_SUBTITLE) {
                player.closeContainer();
                ClaimMenuChatInput.request(player, ClaimMenuChatInput.Kind.TEAM_ZONE_SUBTITLE, null, session.teamId);
                return;
            }
            // Flips the flag, writes the whole zone settings back under "claimZone" and marks the
            // data dirty so it gets saved. It then reopens the screen so the wool shows the new
            // value.
            if (slot == SLOT_MOB_SPAWN) {
                zone.mobSpawn = !zone.mobSpawn;
                team.put("claimZone", zone.save());
                solea.setDirty();
                openZoneEdit(player, session.teamId);
            }
            return;
        }
        if (session.menuType == RANK_EDIT && session.teamId != null && session.rank != null) {
            if (slot == SLOT_BACK) {
                openRankSelect(player, session.teamId);
                return;
            }
            SoleaSavedData solea = SoleaSavedData.get(player.getServer());
            CompoundTag team = solea.getTeams().get(session.teamId);
            if (team == null) {
                return;
            }
            ClaimManager.ensureTeamClaimPerms(team);
            // Reads the rank's compound, flips one flag and stores it back under the rank id. The
            // root is put back into the team as well, so the change lands in the team tag even
            // when getCompound returned a new empty tag.
            CompoundTag permsRoot = team.getCompound("claimRankPerms");
            ClaimPermissions p = ClaimPermissions.load(permsRoot.getCompound(session.rank.id()));
            // A click on any slot outside 0 to 7 leaves p unchanged, but p is still saved and the
            // screen still reopens.
            toggleBySlot(p, slot);
            permsRoot.put(session.rank.id(), p.save());
            team.put("claimRankPerms", permsRoot);
            solea.setDirty();
            openRankEdit(player, session.teamId, session.rank);
        }
    }

    /**
     * Maps slots 0 to 7 to the same permissions, in the same order, that buildRankEdit lays out.
     * Any other slot is a no-op.
     */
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
            default -> {}
        }
    }
}
