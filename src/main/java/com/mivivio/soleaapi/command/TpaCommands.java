/*
 * Registers the player teleport-request commands and runs each one against the shared TpaManager
 * request store. The sending commands (/tpa, /tpahere) validate the sender, the target, a
 * per-minute rate and a cooldown before queueing a request, then stamp the sender's last-use time
 * in SoleaSavedData. The answering commands look up pending requests, remove them and act on them.
 * Both cooldowns read the same per-UUID timestamp map, so a /tpa also starts the /tpahere wait;
 * only the durations come from separate keys.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.moderation.FreezeManager;
import com.mivivio.soleaapi.moderation.MuteManager;
import com.mivivio.soleaapi.teleport.TeleportUtil;
import com.mivivio.soleaapi.teleport.TpaManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class TpaCommands {

    private TpaCommands() {
    }

    // --- Clés des "overrides" runtime stockés via SavedData ---
    public static final String RT_TPA_COOLDOWN_SECONDS     = "tpaCooldownSeconds";
    /**
     * Runtime key for the /tpahere cooldown; when it is unset, checkTpaCooldown falls back to the
     * same config value that /tpa uses.
     */
    public static final String RT_TPAHERE_COOLDOWN_SECONDS = "tpahereCooldownSeconds";
    /**
     * Runtime key for how many requests per minute checkRate lets a player send, with 6 used when
     * the key is absent.
     */
    public static final String RT_TPA_RATE_PER_MIN         = "tpaRatePerMinute";

    /** Enregistre /tpa, /tpahere, /tpaccept, /tpdeny (+all), /tpacancel. */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // Both sending commands need a player argument; there is no bare /tpa branch, so the
        // command without a target fails to parse.
        d.register(Commands.literal("tpa")
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> tpa(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))));

        d.register(Commands.literal("tpahere")
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> tpahere(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))));

        // Without an argument, TpaManager.getPendingFor chooses which pending request is accepted;
        // naming a player limits the lookup to that sender's request.
        d.register(Commands.literal("tpaccept")
                .executes(ctx -> tpaccept(ctx.getSource(), null)) // null → demande en attente
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> tpaccept(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))));

        // Plain /tpdeny takes no player, so it answers whichever request getPendingFor returns;
        // "all" goes through TpaManager.denyAll instead.
        d.register(Commands.literal("tpdeny")
                .executes(ctx -> tpdeny(ctx.getSource()))
                .then(Commands.literal("all")
                        .executes(ctx -> tpdenyAll(ctx.getSource()))));

        d.register(Commands.literal("tpacancel")
                .executes(ctx -> tpacancel(ctx.getSource())));
    }

    /* =========================
       Helpers
       ========================= */

    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        // Console and command-block sources have no ServerPlayer entity, so they get the
        // player_only error.
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    private static void checkTpaCooldown(ServerPlayer from, String key, ModConfigSpec.IntValue cfg)
            throws CommandSyntaxException {
        SoleaSavedData data = SoleaSavedData.get(from.getServer());
        int cdSeconds = data.runtimeIntOrConfig(key, cfg);
        // A zero or negative value, whether from the override or the config, turns the check off.
        if (cdSeconds <= 0) return;

        long now = System.currentTimeMillis();
        // A missing entry means no earlier use is recorded, so the request passes.
        Long last = data.getTpaLastUseMs().get(from.getUUID());
        // Multiplying by 1000L keeps the arithmetic in long, so a large second count cannot
        // overflow int.
        long needMs = cdSeconds * 1000L;

        if (last != null && (now - last) < needMs) {
            // With a 30 s cooldown and a last use 12.5 s ago, this gives (30000 - 12500) / 1000.0
            // = 17.5, shown as "17.5" by the one-decimal format.
            double remain = (needMs - (now - last)) / 1000.0;
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(from, "solea.tpa.cooldown", String.format("%.1f", remain))
            ).create();
        }
    }

    private static void checkTargetState(ServerPlayer from, ServerPlayer target) throws CommandSyntaxException {
        // A frozen, combat-tagged or muted target cannot receive requests, and all three cases
        // give the sender the same message.
        if (FreezeManager.isFrozen(target)
                || CombatTracker.isInCombat(target)
                || MuteManager.isMuted(target)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(from, "solea.tpa.target_unavailable", target.getScoreboardName())
            ).create();
        }
    }

    private static void checkRate(ServerPlayer from) throws CommandSyntaxException {
        SoleaSavedData data = SoleaSavedData.get(from.getServer());
        // The limit comes from the runtime override, or 6 when it is unset; TpaManager.canSendNow
        // decides whether this send fits, and the refusal message shows the limit.
        int rate = data.runtimeInt(RT_TPA_RATE_PER_MIN, 6);
        if (!TpaManager.canSendNow(from, rate)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(from, "solea.tpa.rate_limit", rate)
            ).create();
        }
    }

    private static void markTpaUsed(ServerPlayer from) {
        SoleaSavedData data = SoleaSavedData.get(from.getServer());
        // Stores wall-clock milliseconds by UUID; setDirty flags the SavedData so the changed map
        // is written on the next save.
        data.getTpaLastUseMs().put(from.getUUID(), System.currentTimeMillis());
        data.setDirty();
    }

    /* =========================
       Commandes
       ========================= */

    private static int tpa(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer from = player(src);

        // The sender's own freeze and combat state is checked before the self-target test and
        // before any check on the target.
        if (FreezeManager.isFrozen(from) || CombatTracker.isInCombat(from)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(from, "solea.error.combat_or_frozen")).create();
        }
        if (from.getUUID().equals(target.getUUID())) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(from, "solea.tpa.self")).create();
        }

        // Every check runs before sendRequest and markTpaUsed, so a rejected attempt queues
        // nothing and does not start the cooldown.
        checkTargetState(from, target);
        checkRate(from);
        checkTpaCooldown(from, RT_TPA_COOLDOWN_SECONDS, Config.TPA_COOLDOWN_SECONDS);

        // The timestamp is written only if sendRequest returns without throwing.
        TpaManager.sendRequest(from, target, TpaManager.Kind.TO_TARGET);
        markTpaUsed(from);
        return PrefixUtil.ok(src, "solea.tpa.sent", target.getScoreboardName());
    }

    private static int tpahere(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer from = player(src);

        if (FreezeManager.isFrozen(from) || CombatTracker.isInCombat(from)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(from, "solea.error.combat_or_frozen")).create();
        }
        if (from.getUUID().equals(target.getUUID())) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(from, "solea.tpa.self")).create();
        }

        checkTargetState(from, target);
        checkRate(from);
        // Uses its own runtime key, but it shares the Config.TPA_COOLDOWN_SECONDS fallback and the
        // last-use map with /tpa.
        checkTpaCooldown(from, RT_TPAHERE_COOLDOWN_SECONDS, Config.TPA_COOLDOWN_SECONDS);

        // HERE marks a request that, once accepted, moves the target to the sender.
        TpaManager.sendRequest(from, target, TpaManager.Kind.HERE);
        markTpaUsed(from);
        return PrefixUtil.ok(src, "solea.tpahere.sent", target.getScoreboardName());
    }

    private static int tpaccept(CommandSourceStack src, ServerPlayer wantedFrom) throws CommandSyntaxException {
        ServerPlayer to = player(src);
        TpaManager.Request req = (wantedFrom == null)
                ? TpaManager.getPendingFor(to)
                : TpaManager.getPendingFor(to, wantedFrom.getUUID());

        if (req == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(to, "solea.tpa.none")).create();
        }

        ServerPlayer from = req.from();
        // The request is removed before the teleport, so it is used up even when the teleport then
        // fails, and it cannot be accepted twice.
        TpaManager.removeFor(to, from.getUUID()); // purge la bonne demande

        boolean teleported;
        // TO_TARGET moves the requester to the acceptor; HERE moves the acceptor to the requester.
        if (req.kind() == TpaManager.Kind.TO_TARGET) {
            // from → to
            teleported = TeleportUtil.teleportNearPlayer(from, to);
        } else {
            // to → from (on déplace "to")
            teleported = TeleportUtil.teleportNearPlayer(to, from);
        }

        // When the teleport is refused, both players get the unsafe message and the command still
        // returns through PrefixUtil.ok.
        if (!teleported) {
            PrefixUtil.send(from, "solea.tpa.unsafe");
            return PrefixUtil.ok(src, "solea.tpa.unsafe");
        }

        PrefixUtil.send(from, "solea.tpa.accepted_by", to.getScoreboardName());
        return PrefixUtil.ok(src, "solea.tpa.accepted");
    }

    private static int tpdeny(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer to = player(src);
        TpaManager.Request req = TpaManager.getPendingFor(to);
        if (req == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(to, "solea.tpa.none")).create();
        }
        TpaManager.removeFor(to, req.from().getUUID());
        // The requester is told who denied the request; the denier gets a separate confirmation.
        PrefixUtil.send(req.from(), "solea.tpa.denied_by", to.getScoreboardName());
        return PrefixUtil.ok(src, "solea.tpa.denied");
    }

    private static int tpdenyAll(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer to = player(src);
        // The value returned by denyAll is passed to the message as the number of denied requests.
        int count = TpaManager.denyAll(to);
        return PrefixUtil.ok(src, "solea.tpa.denied_all", count);
    }

    private static int tpacancel(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer from = player(src);
        // The confirmation is sent without any check on whether an outgoing request existed.
        TpaManager.cancelOutgoing(from);
        return PrefixUtil.ok(src, "solea.tpa.cancelled");
    }
}
