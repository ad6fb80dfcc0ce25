/*
 * Registers admin-only Brigadier commands that freeze, mute and warn players and let an admin view
 * their inventory or ender chest. Each executor turns the typed name into a
 * PlayerLookup.ResolvedTarget, and each command handler first calls admin so that only a player
 * source can go on. Freeze and mute act on an online ServerPlayer through FreezeManager and
 * MuteManager. Warnings are kept per target UUID in SoleaSavedData, which is marked dirty after
 * each change. Inventory views open a chest menu over the live container when the target is
 * online, or over a snapshot built from a copy of the stored player data when not.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PlayerTargets;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarnData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.moderation.FreezeManager;
import com.mivivio.soleaapi.moderation.MuteManager;
import com.mivivio.soleaapi.player.OfflinePlayerStorage;
import com.mivivio.soleaapi.player.PlayerLookup;
import com.mivivio.soleaapi.player.menu.OfflineEnderChestMenu;
import com.mivivio.soleaapi.player.menu.OfflineInvseeMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/** Admin/mod commands. */
public final class ModerationCommands {
    /**
     * Holds only static members, so the constructor is private to block instantiation.
     */
    private ModerationCommands() {}

    /**
     * Every literal is gated by PermissionUtil::isAdmin on its root node, so a source that fails
     * the check cannot run any branch below it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("freeze").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> freeze(ctx.getSource(), resolve(ctx, "target")))));
        d.register(Commands.literal("unfreeze").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> unfreeze(ctx.getSource(), resolve(ctx, "target")))));

        // The target node has its own executor and a child with a duration, so /mute with a name
        // alone calls mute, while adding seconds routes to muteFor.
        d.register(Commands.literal("mute").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> mute(ctx.getSource(), resolve(ctx, "target")))
                        .then(Commands.argument("durationSeconds", IntegerArgumentType.integer(1))
                                .executes(ctx -> muteFor(ctx.getSource(), resolve(ctx, "target"), IntegerArgumentType.getInteger(ctx, "durationSeconds"))))));
        d.register(Commands.literal("unmute").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> unmute(ctx.getSource(), resolve(ctx, "target")))));

        // No executor sits on the target node, so a reason is required; greedyString takes the
        // rest of the input, spaces included.
        d.register(Commands.literal("warn").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target")
                        .then(Commands.argument("reason", StringArgumentType.greedyString())
                                .executes(ctx -> warn(ctx.getSource(), resolve(ctx, "target"), StringArgumentType.getString(ctx, "reason"))))));
        d.register(Commands.literal("unwarn").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> unwarn(ctx.getSource(), resolve(ctx, "target")))));
        d.register(Commands.literal("warns").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> warns(ctx.getSource(), resolve(ctx, "target")))));
        d.register(Commands.literal("clearwarns").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> clearwarns(ctx.getSource(), resolve(ctx, "target")))));

        d.register(Commands.literal("invsee").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> invsee(ctx.getSource(), resolve(ctx, "target")))));
        d.register(Commands.literal("echestsee").requires(PermissionUtil::isAdmin)
                .then(PlayerTargets.argument("target").executes(ctx -> echestsee(ctx.getSource(), resolve(ctx, "target")))));
    }

    /**
     * Reads the raw string argument and hands it to PlayerLookup.resolve, whose result can
     * describe an online or an offline player.
     */
    private static PlayerLookup.ResolvedTarget resolve(CommandContext<CommandSourceStack> ctx, String arg)
            throws CommandSyntaxException {
        return PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, arg));
    }

    /**
     * Returns the executing player or throws the player-only error, so a source with no
     * ServerPlayer entity, such as the server console, is refused even by handlers that never use
     * the returned player.
     */
    private static ServerPlayer admin(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    private static int freeze(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        // Freezing needs a live ServerPlayer, so the target is narrowed to its online form before
        // FreezeManager is called.
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        FreezeManager.freeze(online);
        return PrefixUtil.ok(src, "solea.mod.freeze", target.displayName());
    }

    private static int unfreeze(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        FreezeManager.unfreeze(online);
        return PrefixUtil.ok(src, "solea.mod.unfreeze", target.displayName());
    }

    private static int mute(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        MuteManager.mute(online);
        return PrefixUtil.ok(src, "solea.mod.mute", target.displayName());
    }

    private static int unmute(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        MuteManager.unmute(online);
        return PrefixUtil.ok(src, "solea.mod.unmute", target.displayName());
    }

    private static int muteFor(CommandSourceStack src, PlayerLookup.ResolvedTarget target, int durationSeconds) throws CommandSyntaxException {
        admin(src);
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        // Seconds become milliseconds in long arithmetic; with int, 3,000,000 seconds times 1000
        // gives 3,000,000,000, past the int maximum of 2,147,483,647.
        MuteManager.muteFor(online, durationSeconds * 1000L);
        return PrefixUtil.ok(src, "solea.mod.mute_for", target.displayName(), durationSeconds);
    }

    private static int warn(CommandSourceStack src, PlayerLookup.ResolvedTarget target, String reason) throws CommandSyntaxException {
        ServerPlayer issuer = admin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        // Each warning stores the issuer's UUID and name, the reason and the wall-clock time in
        // milliseconds.
        WarnData w = new WarnData(issuer.getUUID(), issuer.getScoreboardName(), reason, System.currentTimeMillis());
        // The list is created on the first warning and each new one is appended, so the list is in
        // the order the warnings were issued.
        data.getWarns().computeIfAbsent(target.uuid(), u -> new ArrayList<>()).add(w);
        data.setDirty();
        // An offline target gets no message, but the warning is still stored under their UUID.
        if (target.isOnline()) {
            PrefixUtil.send(target.online(), "solea.mod.warned", reason);
        }
        return PrefixUtil.ok(src, "solea.mod.warn", target.displayName());
    }

    private static int unwarn(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        List<WarnData> list = data.getWarns().get(target.uuid());
        // Both a missing list and an empty one count as no warnings and end the command with an
        // error.
        if (list == null || list.isEmpty()) {
            throw PrefixUtil.commandError(src, "solea.mod.unwarn_none", target.displayName());
        }
        // Removes the last appended entry, which is the most recent warning.
        list.remove(list.size() - 1);
        // Dropping an emptied list keeps the map free of empty entries for this UUID.
        if (list.isEmpty()) {
            data.getWarns().remove(target.uuid());
        }
        data.setDirty();
        return PrefixUtil.ok(src, "solea.mod.unwarn", target.displayName());
    }

    private static int warns(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        List<WarnData> list = data.getWarns().get(target.uuid());
        // Unlike unwarn, having no warnings is not an error here: the same message is sent and the
        // command returns 1.
        if (list == null || list.isEmpty()) {
            PrefixUtil.send(src, "solea.mod.unwarn_none", target.displayName());
            return 1;
        }
        PrefixUtil.send(src, "solea.mod.warns.header", target.displayName(), list.size());
        // Numbering starts at 1, so three warnings are listed as 1, 2 and 3, oldest first.
        int idx = 1;
        for (WarnData w : list) {
            PrefixUtil.send(src, "solea.mod.warns.line", idx++, w.issuerName(), w.reason());
        }
        return 1;
    }

    private static int clearwarns(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        admin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        // The count is read before removal; a player with no entry gets the empty default, so the
        // reply reports 0 and the data is still marked dirty.
        int count = data.getWarns().getOrDefault(target.uuid(), List.of()).size();
        data.getWarns().remove(target.uuid());
        data.setDirty();
        return PrefixUtil.ok(src, "solea.mod.clearwarns", target.displayName(), count);
    }

    private static int invsee(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        ServerPlayer viewer = admin(src);
        // For an online target the six-row chest menu is backed by a LiveContainer built from that
        // player, with the viewer's own inventory as the player part of the menu.
        if (target.isOnline()) {
            OfflineInvseeMenu.LiveContainer cont = new OfflineInvseeMenu.LiveContainer(target.online());
            // The provider's inventory and player arguments are ignored; the menu is built from
            // the captured viewer and container.
            viewer.openMenu(new SimpleMenuProvider(
                    (syncId, inv, p) -> new ChestMenu(
                            MenuType.GENERIC_9x6, syncId, viewer.getInventory(), cont, 6),
                    SoleaComponents.forPlayer(viewer, Component.translatable("solea.invsee.title", target.displayName()))));
            return 1;
        }
        return openOfflineInvsee(viewer, target);
    }

    /**
     * Reached only for offline targets; the command source for the error is made from the viewer
     * because no source is passed in.
     */
    private static int openOfflineInvsee(ServerPlayer viewer, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        Optional<CompoundTag> opt = OfflinePlayerStorage.read(viewer.getServer(), target.uuid());
        if (opt.isEmpty()) {
            throw PrefixUtil.commandError(viewer.createCommandSourceStack(), "solea.player.no_playerdata", target.displayName());
        }
        // A copy is taken so the tag given to the snapshot and menu is a separate object from the
        // one returned by read.
        CompoundTag tag = opt.get().copy();
        SimpleContainer snapshot = OfflineInvseeMenu.createSnapshot(viewer.registryAccess(), tag);
        // The UUID is captured so the menu lambda refers to the target by id alone.
        UUID targetId = target.uuid();
        viewer.openMenu(new SimpleMenuProvider(
                (syncId, inv, p) -> new OfflineInvseeMenu(syncId, inv, targetId, tag, snapshot),
                SoleaComponents.forPlayer(viewer, Component.translatable("solea.invsee.offline_title", target.displayName()))));
        PrefixUtil.send(viewer, "solea.invsee.offline_hint");
        return 1;
    }

    private static int echestsee(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        ServerPlayer viewer = admin(src);
        // For an online target the three-row menu uses the target's own ender chest container
        // directly, not a snapshot.
        if (target.isOnline()) {
            ServerPlayer online = target.online();
            viewer.openMenu(new SimpleMenuProvider(
                    (syncId, inv, p) -> new ChestMenu(
                            MenuType.GENERIC_9x3, syncId, viewer.getInventory(), online.getEnderChestInventory(), 3),
                    SoleaComponents.forPlayer(viewer, Component.translatable("solea.echestsee.title", target.displayName()))));
            return 1;
        }
        Optional<CompoundTag> opt = OfflinePlayerStorage.read(viewer.getServer(), target.uuid());
        if (opt.isEmpty()) {
            throw PrefixUtil.commandError(src, "solea.player.no_playerdata", target.displayName());
        }
        CompoundTag tag = opt.get().copy();
        // The snapshot has 27 slots, matching the nine-by-three ender chest, and loadEnderChest
        // fills it from the copied tag.
        SimpleContainer snapshot = new SimpleContainer(27);
        OfflinePlayerStorage.loadEnderChest(viewer.registryAccess(), tag, snapshot);
        UUID targetId = target.uuid();
        viewer.openMenu(new SimpleMenuProvider(
                (syncId, inv, p) -> new OfflineEnderChestMenu(syncId, inv, targetId, tag, snapshot),
                SoleaComponents.forPlayer(viewer, Component.translatable("solea.echestsee.offline_title", target.displayName()))));
        // Offline ender chest views send the same hint key as offline inventory views.
        PrefixUtil.send(viewer, "solea.invsee.offline_hint");
        return 1;
    }
}
