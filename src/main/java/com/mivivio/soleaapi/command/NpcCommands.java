/*
 * Registers the admin-only /npc command tree, whose subcommands create, list, hand out a tool for,
 * respawn, teleport to and delete NPCs. Records are looked up by name in NpcSavedData, and
 * spawning, respawning and removal go through NpcManager. The tp and delete arguments suggest
 * every saved NPC name in sorted order. Handlers reply through PrefixUtil.ok and throw command
 * errors for duplicate names, the creation limit and unknown names.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.NpcStick;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.menu.NpcListMenu;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class NpcCommands {

    private NpcCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The permission check sits on the root, so every subcommand, including the bare help, is
        // admin-only. StringArgumentType.word() allows a name with no spaces.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("npc")
                .requires(PermissionUtil::isAdmin)
                .executes(ctx -> help(ctx.getSource()))
                .then(Commands.literal("create")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .executes(ctx -> create(ctx.getSource(), StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("menu")
                        .executes(ctx -> menu(ctx.getSource())))
                .then(Commands.literal("stick")
                        .executes(ctx -> stick(ctx.getSource())))
                .then(Commands.literal("reload")
                        .executes(ctx -> reload(ctx.getSource())))
                .then(Commands.literal("tp")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Suggestions are rebuilt from the saved data on each request,
                                    // so newly created or deleted NPCs show up at once.
                                    for (NpcRecord r : NpcSavedData.get(ctx.getSource().getServer()).sortedByName()) {
                                        builder.suggest(r.name);
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> tp(ctx.getSource(), StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("delete")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    for (NpcRecord r : NpcSavedData.get(ctx.getSource().getServer()).sortedByName()) {
                                        builder.suggest(r.name);
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> delete(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));
        d.register(root);
    }

    private static int help(CommandSourceStack src) {
        return PrefixUtil.ok(src, "solea.npc.help");
    }

    private static int create(CommandSourceStack src, String name) throws CommandSyntaxException {
        // getPlayerOrException rejects non-player sources, because NpcManager.create needs a
        // player.
        ServerPlayer player = src.getPlayerOrException();
        // Duplicate names are refused before NpcManager is called, so a null from create below is
        // reported only as the limit error.
        if (NpcSavedData.get(src.getServer()).nameExists(name)) {
            throw PrefixUtil.commandError(src, "solea.npc.name_exists", name);
        }
        NpcRecord record = NpcManager.create(player, name);
        if (record == null) {
            throw PrefixUtil.commandError(src, "solea.npc.limit");
        }
        return PrefixUtil.ok(src, "solea.npc.created", name);
    }

    private static int menu(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        NpcListMenu.open(player);
        return 1;
    }

    private static int stick(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        // If the inventory cannot take the stick, a fresh one is dropped for the player instead,
        // so the command always hands one out.
        if (!player.getInventory().add(NpcStick.create())) {
            player.drop(NpcStick.create(), false);
        }
        return PrefixUtil.ok(src, "solea.npc.stick");
    }

    /**
     * No player is needed here, so the console can respawn every NPC on the server.
     */
    private static int reload(CommandSourceStack src) {
        NpcManager.respawnAll(src.getServer());
        return PrefixUtil.ok(src, "solea.npc.reloaded");
    }

    private static int tp(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        NpcRecord record = NpcSavedData.get(src.getServer()).getByName(name);
        if (record == null) {
            throw PrefixUtil.commandError(src, "solea.npc.not_found", name);
        }
        // The destination is the centre of the NPC's block on X and Z and its block Y, and the
        // player keeps their facing; a record at (10, 64, -3) sends them to (10.5, 64, -2.5).
        WarpData w = new WarpData(record.dimension, record.pos.getX() + 0.5, record.pos.getY(),
                record.pos.getZ() + 0.5, player.getYRot(), player.getXRot());
        TeleportUtil.teleport(player, w);
        return PrefixUtil.ok(src, "solea.npc.tp", name);
    }

    private static int delete(CommandSourceStack src, String name) throws CommandSyntaxException {
        // Deleting needs no player, so the console can run it, and an unknown name fails before
        // NpcManager is touched.
        NpcRecord record = NpcSavedData.get(src.getServer()).getByName(name);
        if (record == null) {
            throw PrefixUtil.commandError(src, "solea.npc.not_found", name);
        }
        NpcManager.delete(src.getServer(), record);
        return PrefixUtil.ok(src, "solea.npc.deleted", name);
    }
}
