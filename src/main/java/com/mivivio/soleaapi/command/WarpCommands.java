/*
 * Manages named warps kept in SoleaSavedData: admins store a WarpData built from themselves under
 * a name or delete it, and players list warps in pages of clickable lines or travel to one. Travel
 * checks freeze, combat, whether the warp exists and any pending teleport, in that order. It then
 * teleports at once or hands the move to CooldownManager when a cooldown applies. The cooldown
 * comes from a runtime override key, with a config fallback.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.command.util.TextUtils;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.moderation.FreezeManager;
import com.mivivio.soleaapi.teleport.CooldownManager;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public final class WarpCommands {
    /** Override runtime de cooldown (stocké via SavedData). */
    public static final String RT_WARP_COOLDOWN_SECONDS = "warpCooldownSeconds";

    private WarpCommands(){}

    /**
     * Number of warp names shown on each list page.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * The page argument accepts only values of 1 or more, and bare /warp shows page 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // /warp (liste page 1)
        d.register(Commands.literal("warp")
                .executes(ctx -> warpList(ctx.getSource(), 1))
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> warp(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                // /warp page <n>
                .then(Commands.literal("page")
                        .then(Commands.argument("number", IntegerArgumentType.integer(1))
                                .executes(ctx -> warpList(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "number"))))));

        // Admin
        d.register(Commands.literal("setwarp").requires(PermissionUtil::isAdmin)
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> setwarp(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));

        d.register(Commands.literal("delwarp").requires(PermissionUtil::isAdmin)
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> delwarp(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));
    }

    /* =========================
       Helpers
       ========================= */

    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        // Sources that are not players get the player_only error.
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    /* =========================
       Admin
       ========================= */

    private static int setwarp(CommandSourceStack src, String name) throws CommandSyntaxException {
        // getPlayerOrException rejects console use, because the warp is built from the calling
        // player.
        ServerPlayer p = src.getPlayerOrException();
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        // Map.put replaces an existing warp of the same name without any warning.
        data.getWarps().put(name, WarpData.fromPlayer(p));
        data.setDirty();
        return PrefixUtil.ok(src, "solea.warp.set", name);
    }

    private static int delwarp(CommandSourceStack src, String name) throws CommandSyntaxException {
        // Takes the server from the source, so deletion also works from the console.
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        // remove returns null for an unknown name, which becomes the missing error, so setDirty
        // runs only after a real removal.
        if (data.getWarps().remove(name) == null) {
            throw PrefixUtil.commandError(src, "solea.warp.missing", name);
        }
        data.setDirty();
        return PrefixUtil.ok(src, "solea.warp.deleted", name);
    }

    /* =========================
       Joueur
       ========================= */

    private static int warp(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = player(src);

        // Restrictions communes
        if (FreezeManager.isFrozen(p)) {
            // A frozen player is stopped before the warp is even looked up.
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.freeze.blocked")).create();
        }
        if (CombatTracker.isInCombat(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.combat")).create();
        }

        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        WarpData w = data.getWarps().get(name);
        if (w == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.warp.missing", name)).create();
        }

        // Garde « TP déjà en cours »
        if (CooldownManager.INSTANCE.hasPending(p)) {
            // Refusing while CooldownManager holds a pending teleport stops a player from stacking
            // several delayed warps.
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.tp_pending")).create();
        }

        // Cooldown via runtime-override (secondes), fallback Config
        int cdSeconds = data.runtimeIntOrConfig(RT_WARP_COOLDOWN_SECONDS, Config.WARPS_COOLDOWN_SECONDS);

        // With no cooldown, the teleport and its message happen within this command call.
        if (cdSeconds <= 0) {
            TeleportUtil.teleport(p, w);
            return PrefixUtil.ok(src, "solea.warp.teleported", name);
        } else {
            // Otherwise CooldownManager runs the teleport after cdSeconds and sends the given key
            // with the warp name; the command returns 1 at once, before the move happens.
            CooldownManager.INSTANCE.start(p, cdSeconds,
                    () -> TeleportUtil.teleport(p, w),
                    "solea.warp.teleported",
                    name
            );
            return 1;
        }
    }

    /* =========================
       Liste paginée
       ========================= */

    private static int warpList(CommandSourceStack src, int page) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        SoleaSavedData data = SoleaSavedData.get(p.getServer());

        // An empty map sends list_empty and returns before any paging is worked out.
        if (data.getWarps().isEmpty()) {
            PrefixUtil.send(p, "solea.warp.list_empty");
            return 1;
        }

        // Copie triée alphabétiquement
        List<String> names = new ArrayList<>(data.getWarps().keySet());
        // String natural order compares UTF-16 code units, so uppercase names sort before
        // lowercase ones ("Zeta" comes before "alpha").
        Collections.sort(names);

        // With 17 warps, ceil(17 / 8.0) gives 3 pages; Math.max keeps the count at one page or
        // more.
        int totalPages = Math.max(1, (int) Math.ceil(names.size() / (double) PAGE_SIZE));
        // Out-of-range pages are clamped, not rejected: asking for page 5 of 3 shows page 3.
        int current = Math.min(Math.max(page, 1), totalPages);

        // For page 3 of 17 names this gives from = 16 and to = min(17, 24) = 17, so the last page
        // shows one name.
        int from = (current - 1) * PAGE_SIZE;
        int to = Math.min(names.size(), from + PAGE_SIZE);

        // En-tête: préfixe + titre + [page_actuelle/page_totale]
        MutableComponent msg = PrefixUtil.bracket(p.getServer())
                .append(SoleaComponents.forPlayer(p, Component.translatable("solea.warp.list_header")))
                .append(Component.literal(" [" + current + "/" + totalPages + "]")); // suffixe visuel

        // Lignes: une ligne cliquable par warp
        for (int i = from; i < to; i++) {
            // Each name goes on its own line below the header, built for this player by
            // TextUtils.warpClickLine.
            msg.append(Component.literal("\n"))
                    .append(TextUtils.warpClickLine(p,names.get(i)));
        }

        // Envoi
        p.sendSystemMessage(SoleaComponents.forPlayer(p, msg));
        return 1;
    }
}
