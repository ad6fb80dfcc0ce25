/*
 * Registers admin-only staff commands, each a short handler acting on the calling player, or on a
 * chosen target for /sudo, and answering through PrefixUtil message keys. God and fly state is
 * held by GodManager and FlyManager, whose toggle returns the new state. VanishManager decides
 * which players /near and /listvanished reveal. The listing handlers return the number of listed
 * players as the command result, and 1 when nothing is listed.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.moderation.FlyManager;
import com.mivivio.soleaapi.moderation.GodManager;
import com.mivivio.soleaapi.moderation.VanishManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Commandes staff : /god /fly /sudo /near /listvanished /hat /top.
 */
public final class StaffCommands {

    private StaffCommands() {
    }

    /**
     * Every command here requires PermissionUtil::isAdmin. /near without an argument uses
     * NEAR_DEFAULT_RADIUS (100), and with one accepts 1 to 512.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("god").requires(PermissionUtil::isAdmin)
                .executes(ctx -> god(ctx.getSource())));

        d.register(Commands.literal("fly").requires(PermissionUtil::isAdmin)
                .executes(ctx -> fly(ctx.getSource())));

        d.register(Commands.literal("sudo").requires(PermissionUtil::isAdmin)
                .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("command", StringArgumentType.greedyString())
                                .executes(ctx -> sudo(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "target"),
                                        StringArgumentType.getString(ctx, "command"))))));

        d.register(Commands.literal("near").requires(PermissionUtil::isAdmin)
                .executes(ctx -> near(ctx.getSource(), NEAR_DEFAULT_RADIUS))
                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 512))
                        .executes(ctx -> near(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "radius")))));

        d.register(Commands.literal("listvanished").requires(PermissionUtil::isAdmin)
                .executes(ctx -> listVanished(ctx.getSource())));

        d.register(Commands.literal("hat").requires(PermissionUtil::isAdmin)
                .executes(ctx -> hat(ctx.getSource())));

        d.register(Commands.literal("top").requires(PermissionUtil::isAdmin)
                .executes(ctx -> top(ctx.getSource())));
    }

    // --- /god ---

    private static int god(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        // toggle returns the state after flipping, which picks the on or off message.
        boolean enabled = GodManager.toggle(player);
        return PrefixUtil.ok(src, enabled ? "solea.god.on" : "solea.god.off");
    }

    // --- /fly ---

    private static int fly(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        boolean enabled = FlyManager.toggle(player);
        return PrefixUtil.ok(src, enabled ? "solea.fly.on" : "solea.fly.off");
    }

    // --- /sudo ---

    /** Execute une commande en se faisant passer pour {@code target} (permission 4 temporaire). */
    private static int sudo(CommandSourceStack src, ServerPlayer target, String commandLine)
            throws CommandSyntaxException {
        // Whitespace-only input is rejected. A single leading slash is removed, so "/say hi" runs
        // as "say hi" and "//x" as "/x".
        String cmd = commandLine.trim();
        if (cmd.isEmpty()) {
            throw PrefixUtil.commandError(src, "solea.sudo.empty");
        }
        if (cmd.startsWith("/")) {
            cmd = cmd.substring(1);
        }
        // The new stack runs as the target at permission level 4 with output suppressed, so the
        // command's own feedback is not sent. The sender's confirmation is sent without reading
        // the dispatch result.
        CommandSourceStack targetStack = target.createCommandSourceStack()
                .withPermission(4)
                .withSuppressedOutput();
        src.getServer().getCommands().performPrefixedCommand(targetStack, cmd);
        return PrefixUtil.ok(src, "solea.sudo.done", target.getGameProfile().getName(), cmd);
    }

    // --- /near ---

    private static final int NEAR_DEFAULT_RADIUS = 100;

    /** Liste les joueurs proches (même dimension) triés par distance. */
    private static int near(CommandSourceStack src, int radius) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        Vec3 pos = player.position();
        List<NearEntry> found = new ArrayList<>();
        // Whether the caller may see vanished players is decided once and applied to every other
        // player in the loop.
        boolean seeVanished = VanishManager.canSeeVanished(player);

        for (ServerPlayer other : src.getServer().getPlayerList().getPlayers()) {
            if (other == player) {
                continue;
            }
            if (VanishManager.isVanished(other) && !seeVanished) {
                continue;
            }
            // Players in other dimensions are skipped. Distance is the straight 3D line including
            // height, and a player exactly at radius is included.
            if (!other.level().dimension().equals(player.level().dimension())) {
                continue;
            }
            double dist = other.position().distanceTo(pos);
            if (dist <= radius) {
                found.add(new NearEntry(other.getGameProfile().getName(), dist, VanishManager.isVanished(other)));
            }
        }
        // Sorted ascending, so the nearest player is listed first.
        found.sort(Comparator.comparingDouble(e -> e.distance));

        if (found.isEmpty()) {
            PrefixUtil.send(src, "solea.near.empty", radius);
            return 1;
        }
        PrefixUtil.send(src, "solea.near.header", radius, found.size());
        for (NearEntry entry : found) {
            // Vanished players only reach this list when the caller can see them, and they get the
            // separate vanished line.
            String key = entry.vanished ? "solea.near.line_vanished" : "solea.near.line";
            PrefixUtil.send(src, key, entry.name, String.format("%.1f", entry.distance));
        }
        // The command result is the number of players listed.
        return found.size();
    }

    /**
     * One row of /near output, holding the name, distance and vanished flag at the time of
     * listing.
     */
    private record NearEntry(String name, double distance, boolean vanished) {
    }

    // --- /listvanished ---

    private static int listVanished(CommandSourceStack src) {
        // Returns the number of names as the command result, or 1 when none are vanished.
        List<String> names = VanishManager.listVanishedNames(src.getServer());
        if (names.isEmpty()) {
            PrefixUtil.send(src, "solea.listvanished.empty");
            return 1;
        }
        PrefixUtil.send(src, "solea.listvanished.header", names.size());
        for (String name : names) {
            PrefixUtil.send(src, "solea.listvanished.line", name);
        }
        return names.size();
    }

    // --- /hat ---

    /** Échange l'item tenu en main avec le casque. */
    private static int hat(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ItemStack hand = player.getMainHandItem();
        if (hand.isEmpty()) {
            throw PrefixUtil.commandError(src, "solea.hat.empty_hand");
        }
        // The helmet is copied before the head slot is overwritten. The whole held stack moves to
        // the head, e.g. 64 dirt all go onto the head.
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD).copy();
        player.setItemSlot(EquipmentSlot.HEAD, hand.copy());
        // With no helmet worn, the main hand ends up empty.
        player.setItemSlot(EquipmentSlot.MAINHAND, helmet);
        return PrefixUtil.ok(src, "solea.hat.done");
    }

    // --- /top ---

    /** Téléporte le joueur au-dessus du bloc le plus haut de sa colonne. */
    private static int top(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ServerLevel level = player.serverLevel();
        BlockPos pos = player.blockPosition();
        // Uses the motion-blocking heightmap that does not count leaves at the player's own x and
        // z, plus one.
        int surfaceY = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY() + 1;
        // Keeps the target inside build limits; with a build range of -64 to 320 the result stays
        // between -63 and 318.
        double y = Math.clamp(surfaceY, level.getMinBuildHeight() + 1, level.getMaxBuildHeight() - 2);
        // Only the height changes: x, z, dimension and facing stay as they were.
        player.teleportTo(level, player.getX(), y, player.getZ(),
                player.getYRot(), player.getXRot());
        return PrefixUtil.ok(src, "solea.top.done", String.format("%.0f", y));
    }
}
