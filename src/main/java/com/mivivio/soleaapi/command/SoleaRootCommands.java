/*
 * Registers the /solea command tree and holds the handlers it calls: help, version, a paged
 * known-player list, reload, debug status, and admin commands that tune runtime settings stored in
 * SoleaSavedData. Brigadier parses and range-checks each argument, then calls a private static
 * handler that reads or writes the saved data and replies through PrefixUtil with a translation
 * key. The world-wide reset is a two-step flow: a per-player timestamp map filled by the ask step
 * is consumed by the confirm step within a fixed window. Some admin branches open in-game menus or
 * delegate to HomeCommands instead of changing settings.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.SoleaVersion;
import com.mivivio.soleaapi.adminshop.menu.AdminShopCategoriesEditMenu;
import com.mivivio.soleaapi.ah.AhSettings;
import com.mivivio.soleaapi.api.SoleaApiFacade;
import com.mivivio.soleaapi.clearlag.ClearLagSettings;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PlayerTargets;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.compression.MobCompressionSettings;
import com.mivivio.soleaapi.data.KnownPlayerRecord;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.events.menu.EventsHubMenu;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.player.PlayerLookup;
import com.mivivio.soleaapi.spawn.SpawnManager;
import com.mivivio.soleaapi.spawn.SpawnSettings;
import com.mivivio.soleaapi.tablist.menu.TablistEditMenu;
import com.mivivio.soleaapi.team.TeamSettings;
import com.mivivio.soleaapi.teleport.CooldownManager;
import com.mivivio.soleaapi.teleport.RtpSettings;
import com.mivivio.soleaapi.teleport.TpaManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Static-only holder; every handler returns 1 on success and 0 on a handled refusal, the result
 * value Brigadier passes back to the dispatcher.
 */
public final class SoleaRootCommands {
    /**
     * Window for the reset confirmation: a confirm sent more than 15 000 ms after the ask is
     * refused as expired.
     */
    private static final long RESET_CONFIRM_TIMEOUT_MS = 15_000L;
    /**
     * Maps the UUID of an admin who ran /solea reset to the System.currentTimeMillis() of that
     * ask; only resetCancel and a successful resetConfirm remove an entry, and a new ask
     * overwrites the old timestamp.
     */
    private static final Map<UUID, Long> PENDING_RESET_CONFIRM = new HashMap<>();
    /**
     * Tab-completion for /solea edit rtp dimensions, listing each name from
     * RtpSettings.presetNames(); it only suggests, so editRtpDimensions still rejects words that
     * map to no preset.
     */
    private static final SuggestionProvider<CommandSourceStack> RTP_PRESET_SUGGESTIONS = (ctx, builder) -> {
        for (String preset : RtpSettings.presetNames()) {
            builder.suggest(preset);
        }
        return builder.buildFuture();
    };
    /**
     * Runtime-data key for the custom UI prefix; prefixChange writes it and both prefixReset and
     * resetConfirm remove it.
     */
    public static final String RT_PREFIX = "uiPrefix";
    /**
     * Rows per page in listPlayers; it drives both the page count and the slice offsets.
     */
    private static final int PLAYERS_PAGE_SIZE = 10;

    private SoleaRootCommands() {
    }

    /**
     * Builds the whole literal tree once and registers it; each .requires(PermissionUtil::isAdmin)
     * hides that branch from non-admins, and numeric arguments carry their bounds so out-of-range
     * values fail at parse time before any handler runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Nodes with both .executes and child nodes (players, reset, clearlag, mobscompression)
        // run their own handler when typed bare and a child handler when a further word follows.
        var solea = Commands.literal("solea")
            .then(Commands.literal("help").executes(ctx -> help(ctx.getSource(), false)))
            .then(Commands.literal("?").executes(ctx -> help(ctx.getSource(), false)))
            .then(Commands.literal("version").executes(ctx -> version(ctx.getSource())))
            .then(
                Commands.literal("players")
                    .executes(ctx -> listPlayers(ctx.getSource(), 1))
                    .then(Commands.literal("page").then(
                        Commands.argument("number", IntegerArgumentType.integer(1)).executes(ctx -> listPlayers(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "number")))))
            )
            .then(Commands.literal("reload").requires(PermissionUtil::isAdmin).executes(ctx -> reload(ctx.getSource())))
            .then(Commands.literal("debug").requires(PermissionUtil::isAdmin).executes(ctx -> debug(ctx.getSource())))
            .then(Commands.literal("prefix").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("change").then(Commands.argument("value", StringArgumentType.greedyString()).executes(ctx -> prefixChange(ctx.getSource(), StringArgumentType.getString(ctx, "value")))))
                .then(Commands.literal("reset").executes(ctx -> prefixReset(ctx.getSource())))
            )
            .then(Commands.literal("reset").requires(PermissionUtil::isAdmin)
                .executes(ctx -> resetAsk(ctx.getSource()))
                .then(Commands.literal("confirm").executes(ctx -> resetConfirm(ctx.getSource())))
                .then(Commands.literal("cancel").executes(ctx -> resetCancel(ctx.getSource())))
            )
            .then(Commands.literal("home").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("setlimit").then(Commands.argument("value", IntegerArgumentType.integer(1, 1024)).executes(ctx -> homeSetLimit(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.literal("resetlimit").executes(ctx -> homeResetLimit(ctx.getSource())))
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 300)).executes(ctx -> homeCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("player")
                    .then(PlayerTargets.argument("target").executes(ctx -> HomeCommands.adminListHomes(ctx.getSource(), PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target"))))))
                .then(Commands.literal("tpto")
                    .then(PlayerTargets.argument("target").then(Commands.argument("home", StringArgumentType.word())
                        .executes(ctx -> HomeCommands.adminTpto(ctx.getSource(), PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target")), StringArgumentType.getString(ctx, "home"))))))
            )
            .then(Commands.literal("warp").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 300)).executes(ctx -> warpCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
            )
            .then(Commands.literal("tpa").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 600)).executes(ctx -> tpaCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("herecooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 600)).executes(ctx -> tpahereCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("rate").then(Commands.argument("perMinute", IntegerArgumentType.integer(1, 120)).executes(ctx -> tpaRate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "perMinute")))))
            )
            .then(Commands.literal("spawn").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 300)).executes(ctx -> spawnCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("forceworldspawn").then(Commands.argument("value", BoolArgumentType.bool()).executes(ctx -> spawnForceWorldSpawn(ctx.getSource(), BoolArgumentType.getBool(ctx, "value")))))
                .then(Commands.literal("onlyrespawnspawn").then(Commands.argument("value", BoolArgumentType.bool()).executes(ctx -> spawnOnlyRespawnSpawn(ctx.getSource(), BoolArgumentType.getBool(ctx, "value")))))
                .then(Commands.literal("info").executes(ctx -> spawnInfo(ctx.getSource())))
            )
            .then(Commands.literal("rtp").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("range")
                    .then(Commands.argument("min", IntegerArgumentType.integer(1, 200000))
                        .then(Commands.argument("max", IntegerArgumentType.integer(1, 200000))
                            .executes(ctx -> rtpRange(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "min"), IntegerArgumentType.getInteger(ctx, "max"))))))
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(0, 300)).executes(ctx -> rtpCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("time").then(Commands.argument("minutes", IntegerArgumentType.integer(0, 1440)).executes(ctx -> rtpTime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes")))))
                .then(Commands.literal("attempts").then(Commands.argument("value", IntegerArgumentType.integer(1, 128)).executes(ctx -> rtpAttempts(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
            )
            .then(Commands.literal("combat").requires(PermissionUtil::isAdmin)
                .then(Commands.literal("cooldown").then(Commands.argument("seconds", IntegerArgumentType.integer(1, 3600)).executes(ctx -> combatCooldown(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(
                    Commands.literal("tools")
                        .then(Commands.literal("enable").executes(ctx -> combatTools(ctx.getSource(), true)))
                        .then(Commands.literal("disable").executes(ctx -> combatTools(ctx.getSource(), false)))
                )
            )
            .then(Commands.literal("edit").requires(PermissionUtil::isAdmin)
                .then(
                    Commands.literal("teamhome")
                        .then(Commands.literal("info").executes(ctx -> editTeamhomeInfo(ctx.getSource())))
                        .then(Commands.argument("limit", IntegerArgumentType.integer(1, 16)).executes(ctx -> editTeamhome(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "limit"))))
                )
                .then(
                    Commands.literal("rtp")
                        .then(
                            Commands.literal("dimensions")
                                .then(Commands.argument("preset", StringArgumentType.word()).suggests(RTP_PRESET_SUGGESTIONS)
                                    .executes(ctx -> editRtpDimensions(ctx.getSource(), StringArgumentType.getString(ctx, "preset"))))
                        )
                )
                .then(Commands.literal("tablist").executes(ctx -> editTablist(ctx.getSource())))
                .then(Commands.literal("events").executes(ctx -> editEvents(ctx.getSource())))
                .then(
                    Commands.literal("ah")
                        .then(Commands.literal("expiretime")
                            .then(Commands.literal("off").executes(ctx -> editAhExpireOff(ctx.getSource())))
                            .then(Commands.literal("info").executes(ctx -> editAhExpireInfo(ctx.getSource())))
                            .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 525600))
                                .executes(ctx -> editAhExpireMinutes(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes")))))
                )
                .then(
                    Commands.literal("clearlag")
                        .executes(ctx -> editClearLagInfo(ctx.getSource()))
                        .then(Commands.literal("time").then(Commands.argument("minutes", IntegerArgumentType.integer(1, 1440))
                            .executes(ctx -> editClearLagTime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes")))))
                        .then(
                            Commands.literal("clear")
                                .then(Commands.literal("entity_passif").then(Commands.argument("value", BoolArgumentType.bool())
                                    .executes(ctx -> editClearLagBoolean(ctx.getSource(), "clearLagPassive", BoolArgumentType.getBool(ctx, "value"), "entity_passif"))))
                                .then(Commands.literal("entity_monster").then(Commands.argument("value", BoolArgumentType.bool())
                                    .executes(ctx -> editClearLagBoolean(ctx.getSource(), "clearLagMonsters", BoolArgumentType.getBool(ctx, "value"), "entity_monster"))))
                                .then(Commands.literal("items").then(Commands.argument("value", BoolArgumentType.bool())
                                    .executes(ctx -> editClearLagBoolean(ctx.getSource(), "clearLagItems", BoolArgumentType.getBool(ctx, "value"), "items"))))
                                .then(Commands.literal("nametag").then(Commands.argument("value", BoolArgumentType.bool())
                                    .executes(ctx -> editClearLagBoolean(ctx.getSource(), "clearLagNametag", BoolArgumentType.getBool(ctx, "value"), "nametag"))))
                        )
                )
                .then(
                    Commands.literal("mobscompression")
                        .executes(ctx -> editMobCompressionInfo(ctx.getSource()))
                        .then(Commands.literal("number").then(Commands.argument("value", IntegerArgumentType.integer(2, 999))
                            .executes(ctx -> editMobCompressionNumber(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                )
                .then(Commands.literal("adminshop").executes(ctx -> editAdminShop(ctx.getSource())))
            );

        // Registration adds the built root to the dispatcher; the root node and its help, ?,
        // version and players branches carry no permission requirement.
        dispatcher.register(solea);
    }

    /**
     * Builds a prefixed, translated line for the source without sending it, for use with
     * sendFailure.
     */
    private static Component pref(CommandSourceStack src, String key, Object... args) {
        return PrefixUtil.lineForSource(src, key, args);
    }

    /**
     * Sends a prefixed, translated line to the source; arguments fill the key's placeholders in
     * order.
     */
    private static void send(CommandSourceStack src, String key, Object... args) {
        PrefixUtil.send(src, key, args);
    }

    /**
     * Always sends the four player-facing help lines, then the two admin sections only when the
     * source passes isAdmin, so the reply differs by permission but always succeeds.
     */
    private static int help(CommandSourceStack src, boolean unused) {
        boolean admin = PermissionUtil.isAdmin(src);
        send(src, "solea.help.header");
        send(src, "solea.help.player");
        send(src, "solea.help.team_claim");
        send(src, "solea.help.runtime_hint");
        if (admin) {
            send(src, "solea.help.admin");
            send(src, "solea.help.admin_tools");
        }
        return 1;
    }

    /**
     * Replies with the display version string through PrefixUtil.ok and returns whatever that call
     * returns.
     */
    private static int version(CommandSourceStack src) {
        return PrefixUtil.ok(src, "solea.version", SoleaVersion.display());
    }

    /**
     * Lists known players ten per page, marking each as online when the server's player list holds
     * an entry for that record's UUID.
     */
    private static int listPlayers(CommandSourceStack src, int page) {
        // Records come back already sorted, so page slices are stable between calls as long as the
        // known set does not change.
        List<KnownPlayerRecord> records = PlayerLookup.sortedKnown(src.getServer());
        // Empty list returns early, so the page arithmetic below always sees at least one record.
        if (records.isEmpty()) {
            return PrefixUtil.ok(src, "solea.players.empty");
        }

        // Page count is the ceiling of size over page size; with 23 records, 23/10.0 = 2.3 gives 3
        // pages, and Math.max keeps it at least 1.
        int totalPages = Math.max(1, (int) Math.ceil(records.size() / (double) PLAYERS_PAGE_SIZE));
        // Clamps the requested page into 1..totalPages; asking for page 5 of 3 shows page 3 rather
        // than an empty slice.
        int current = Math.min(Math.max(page, 1), totalPages);
        // Zero-based start index of the page; page 3 starts at (3-1)*10 = 20.
        int from = (current - 1) * PLAYERS_PAGE_SIZE;
        // Exclusive end capped at the list size; for 23 records page 3 ends at min(23, 30) = 23,
        // showing entries 20..22.
        int to = Math.min(records.size(), from + PLAYERS_PAGE_SIZE);

        PrefixUtil.send(src, "solea.players.header", current, totalPages, records.size());
        for (int i = from; i < to; i++) {
            KnownPlayerRecord record = records.get(i);
            // Online status is a live lookup by UUID at the moment of listing, not a stored flag
            // on the record.
            boolean online = src.getServer().getPlayerList().getPlayer(record.id) != null;
            PrefixUtil.send(src,
                online ? "solea.players.line_online" : "solea.players.line_offline",
                record.name,
                record.id.toString());
        }

        return 1;
    }

    /**
     * Reloads the server's data packs with the currently selected pack ids, then reloads
     * MoneyService, and reports completion after both calls return.
     */
    private static int reload(CommandSourceStack src) {
        src.getServer().reloadResources(src.getServer().getPackRepository().getSelectedIds());
        MoneyService.reload();
        send(src, "solea.reload.done");
        return 1;
    }

    /**
     * Gathers a read-only status snapshot: pending teleport and tpa counts, tracked combat count,
     * the prefix, the four gamerule flags, team-home limit, RTP dimension preset and auction-house
     * expiry.
     */
    private static int debug(CommandSourceStack src) {
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        int pendingTp = CooldownManager.INSTANCE.pendingCount();
        int pendingTpa = TpaManager.pendingCount();
        int combat = CombatTracker.count();

        send(src, "solea.debug.header");
        // Reads the same key as RT_PREFIX, with SOLEA API given as the fallback argument.
        send(src, "solea.debug.runtime_prefix", data.runtimeString("uiPrefix", "SOLEA API"));
        send(src, "solea.debug.pending_tp", pendingTp);
        send(src, "solea.debug.pending_tpa", pendingTpa);
        send(src, "solea.debug.combat", combat);
        // Gamerules are read from the overworld only, although resetConfirm writes them on every
        // level.
        send(src, "solea.debug.gamerules",
            src.getServer().overworld().getGameRules().getBoolean(SoleaGameRules.BACK_COMMAND),
            src.getServer().overworld().getGameRules().getBoolean(SoleaGameRules.RTP_COMMAND),
            src.getServer().overworld().getGameRules().getBoolean(SoleaGameRules.COMBAT_LOG),
            src.getServer().overworld().getGameRules().getBoolean(SoleaGameRules.MONEY_SYSTEM));
        send(src, "solea.debug.teamhome", TeamSettings.getTeamHomeLimit(data));
        // Converts the stored dimension mask back to its preset name for display.
        send(src, "solea.debug.rtp_dims", RtpSettings.maskToPresetName(RtpSettings.getMask(data)));
        send(src, "solea.debug.ah_expire", AhSettings.describeCurrent(src.getServer()));
        // The world-event line appears only when the facade's Optional holds an active event;
        // otherwise debug ends without it.
        SoleaApiFacade.getActiveWorldEvent(src.getServer()).ifPresent(ev ->
                send(src, "solea.debug.world_event", ev.type().id(), ev.remainingSeconds(), ev.preparing()));
        return 1;
    }

    /**
     * Stores a trimmed prefix of at most 24 characters; a value of only whitespace trims to empty
     * and is refused with 0.
     */
    private static int prefixChange(CommandSourceStack src, String value) throws CommandSyntaxException {
        // Admin is checked here as well as by the node's requires filter; requireAdmin may throw
        // CommandSyntaxException, which ends the command before anything is written.
        PermissionUtil.requireAdmin(src);
        String normalized = value.trim();
        if (normalized.isEmpty()) {
            src.sendFailure(pref(src, "solea.prefix.invalid"));
            return 0;
        }
        // Longer input is cut, not refused: a 30-character value keeps its first 24 characters,
        // and the reply echoes the cut value.
        if (normalized.length() > 24) {
            normalized = normalized.substring(0, 24);
        }

        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeString(RT_PREFIX, normalized);
        send(src, "solea.prefix.changed", normalized);
        return 1;
    }

    /**
     * Removes the custom prefix key, so later reads of it fall back to their default.
     */
    private static int prefixReset(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.removeRuntimeKey(RT_PREFIX);
        send(src, "solea.prefix.reset");
        return 1;
    }

    /**
     * First step of the global reset: records the asking admin's timestamp and sends a clickable
     * confirm and cancel pair that run the two follow-up subcommands.
     */
    private static int resetAsk(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        // getPlayerOrException throws for a non-player source, so the console cannot start a reset
        // and no map entry is made.
        UUID actor = src.getPlayerOrException().getUUID();
        // Overwrites any earlier pending ask, restarting the 15 s window from now.
        PENDING_RESET_CONFIRM.put(actor, System.currentTimeMillis());

        // Same player fetched again; both calls resolve the source's player, which the previous
        // call has already shown exists.
        ServerPlayer actorPlayer = src.getPlayerOrException();
        Component line1 = pref(src, "solea.reset.ask.line1");
        // Confirm button: clicking runs /solea reset confirm as the clicking player, and hovering
        // shows the confirm hint.
        Component confirm = SoleaComponents.forPlayer(
            actorPlayer,
            Component.translatable("solea.reset.ask.confirm")
                .withStyle(Style.EMPTY.withBold(true).withColor(ChatFormatting.GREEN)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/solea reset confirm"))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("solea.reset.ask.hover_confirm")))));
        Component cancel = SoleaComponents.forPlayer(
            actorPlayer,
            Component.translatable("solea.reset.ask.cancel")
                .withStyle(Style.EMPTY.withBold(true).withColor(ChatFormatting.RED)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/solea reset cancel"))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("solea.reset.ask.hover_cancel")))));
        // Empty literal root so the two buttons and the grey separator sit as siblings on one line
        // without sharing a style.
        Component line2 = Component.literal("")
            .append(confirm)
            .append(Component.literal("   |   ").withStyle(ChatFormatting.DARK_GRAY))
            .append(cancel);
        // Messages go straight to the player rather than through the source, after
        // SoleaComponents.forPlayer adapts them for that player.
        actorPlayer.sendSystemMessage(SoleaComponents.forPlayer(actorPlayer, line1));
        actorPlayer.sendSystemMessage(SoleaComponents.forPlayer(actorPlayer, line2));
        return 1;
    }

    /**
     * Drops the caller's pending ask if any and reports cancellation either way; a later confirm
     * then fails as expired.
     */
    private static int resetCancel(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        UUID actor = src.getPlayerOrException().getUUID();
        PENDING_RESET_CONFIRM.remove(actor);
        send(src, "solea.reset.cancelled");
        return 1;
    }

    /**
     * Second step of the reset: requires a pending ask by this same player within the window, then
     * clears stored overrides and sets the listed gamerules on every level.
     */
    private static int resetConfirm(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        UUID actor = src.getPlayerOrException().getUUID();

        // Pending asks are keyed by player UUID, so one admin cannot confirm another admin's ask.
        Long askedAt = PENDING_RESET_CONFIRM.get(actor);
        // Refuses when there is no ask or it is too old; asked at t, a confirm at t+16000 gives
        // 16000 > 15000 and fails, while exactly t+15000 still passes.
        if (askedAt == null || System.currentTimeMillis() - askedAt > RESET_CONFIRM_TIMEOUT_MS) {
            src.sendFailure(pref(src, "solea.reset.expired"));
            return 0;
        }

        // The entry is removed before the reset work, so one ask permits only one reset.
        PENDING_RESET_CONFIRM.remove(actor);

        // Every runtime key set by this class's setters is listed below or handled by the
        // ClearLagSettings and AhSettings calls; a new runtime setting must be added here to be
        // cleared by the reset.
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.resetGlobalHomeLimitOverride();
        data.removeRuntimeKey("homeCooldownSeconds");
        data.removeRuntimeKey("warpCooldownSeconds");
        data.removeRuntimeKey("tpaCooldownSeconds");
        data.removeRuntimeKey("tpahereCooldownSeconds");
        data.removeRuntimeKey("tpaRatePerMinute");
        data.removeRuntimeKey("spawnCooldownSeconds");
        data.removeRuntimeKey("spawnForceWorldSpawn");
        data.removeRuntimeKey("spawnOnlyRespawnSpawn");
        data.removeRuntimeKey("teamHomeLimit");
        data.removeRuntimeKey("rtpAllowedDimensions");
        data.removeRuntimeKey("rtpMinRange");
        data.removeRuntimeKey("rtpMaxRange");
        data.removeRuntimeKey("rtpCooldownSeconds");
        data.removeRuntimeKey("rtpTimeBetweenUsesMinutes");
        data.removeRuntimeKey("rtpAttempts");
        data.removeRuntimeKey("combatCooldownSeconds");
        data.removeRuntimeKey("combatDisableTools");
        data.removeRuntimeKey(RT_PREFIX);
        // Clear-lag runtime options are reset through their settings class instead of by key here.
        ClearLagSettings.reset(data);
        data.removeRuntimeKey("mobsCompressionNumber");
        // Auction-house expiry override is dropped through AhSettings rather than by key here.
        AhSettings.clearRuntimeOverride(data);

        // Each loaded level has its own GameRules, so the values are set per level; afterwards
        // only BACK_COMMAND is on and the others shown are off.
        for (ServerLevel level : src.getServer().getAllLevels()) {
            level.getGameRules().getRule(SoleaGameRules.BACK_COMMAND).set(true, src.getServer());
            level.getGameRules().getRule(SoleaGameRules.RTP_COMMAND).set(false, src.getServer());
            level.getGameRules().getRule(SoleaGameRules.COMBAT_LOG).set(false, src.getServer());
            // TEAM and MONEY_SYSTEM are guarded against null and skipped when unset; the other
            // rules are set unconditionally.
            if (SoleaGameRules.TEAM != null) {
                level.getGameRules().getRule(SoleaGameRules.TEAM).set(false, src.getServer());
            }
            if (SoleaGameRules.MONEY_SYSTEM != null) {
                level.getGameRules().getRule(SoleaGameRules.MONEY_SYSTEM).set(false, src.getServer());
            }
            level.getGameRules().getRule(SoleaGameRules.CLEAR_LAG).set(false, src.getServer());
            level.getGameRules().getRule(SoleaGameRules.MOBS_COMPRESSION).set(false, src.getServer());
        }

        send(src, "solea.reset.done");
        return 1;
    }

    /**
     * Sets the global home limit override; the argument node restricts the value to 1..1024.
     */
    private static int homeSetLimit(CommandSourceStack src, int value) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.setGlobalHomeLimitOverride(value);
        send(src, "solea.admin.home.setlimit", value);
        return 1;
    }

    /**
     * Removes the global home limit override, the same call resetConfirm makes.
     */
    private static int homeResetLimit(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.resetGlobalHomeLimitOverride();
        send(src, "solea.admin.home.resetlimit");
        return 1;
    }

    /**
     * Stores the home cooldown in seconds, 0..300 per the argument node; the shared cooldown reply
     * names the feature by the word home.
     */
    private static int homeCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("homeCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "home", seconds);
        return 1;
    }

    /**
     * Stores the warp cooldown in seconds, 0..300; same reply key as the other cooldown setters,
     * labelled warp.
     */
    private static int warpCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("warpCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "warp", seconds);
        return 1;
    }

    /**
     * Stores the tpa cooldown in seconds; this node allows up to 600 instead of 300.
     */
    private static int tpaCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("tpaCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "tpa", seconds);
        return 1;
    }

    /**
     * Stores the tpahere cooldown in seconds, 0..600, under its own key apart from tpa.
     */
    private static int tpahereCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("tpahereCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "tpahere", seconds);
        return 1;
    }

    /**
     * Stores how many tpa requests are allowed per minute, 1..120 per the argument node.
     */
    private static int tpaRate(CommandSourceStack src, int perMinute) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("tpaRatePerMinute", perMinute);
        send(src, "solea.admin.runtime.tpa_rate", perMinute);
        return 1;
    }

    /**
     * Stores the spawn cooldown in seconds, 0..300; spawnInfo reads this key back with the config
     * value as fallback.
     */
    private static int spawnCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("spawnCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "spawn", seconds);
        return 1;
    }

    /**
     * Saves the force-world-spawn flag; turning it on also triggers an immediate spawn sync, while
     * turning it off changes only the stored flag.
     */
    private static int spawnForceWorldSpawn(CommandSourceStack src, boolean value) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        SpawnSettings.setForceWorldSpawn(data, value);
        // Sync runs only on enable, after the flag is saved, so the manager sees the new value
        // when it checks.
        if (value) {
            SpawnManager.syncWorldSpawnIfEnabled(src.getServer());
        }
        send(src, "solea.admin.spawn.forceworldspawn", value);
        return 1;
    }

    /**
     * Saves the only-respawn-at-spawn flag with no other immediate action.
     */
    private static int spawnOnlyRespawnSpawn(CommandSourceStack src, boolean value) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        SpawnSettings.setOnlyRespawnSpawn(data, value);
        send(src, "solea.admin.spawn.onlyrespawnspawn", value);
        return 1;
    }

    /**
     * Shows the stored spawn location, both spawn flags and the effective cooldown, or a
     * missing-spawn message when none is set.
     */
    private static int spawnInfo(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        WarpData spawn = data.getSpawn();
        // No spawn stored still returns 1: it is reported as information, not as a command
        // failure.
        if (spawn == null) {
            send(src, "solea.spawn.missing");
            return 1;
        }
        // Uses the runtime override when set, else the value from Config.
        int cooldown = data.runtimeIntOrConfig("spawnCooldownSeconds", Config.SPAWN_COOLDOWN_SECONDS);
        // Coordinates are formatted to one decimal, so 12.345 shows as 12.3.
        send(src, "solea.admin.spawn.info",
            spawn.dimension().location(),
            String.format("%.1f", spawn.x()), String.format("%.1f", spawn.y()), String.format("%.1f", spawn.z()),
            SpawnSettings.isForceWorldSpawn(data),
            SpawnSettings.isOnlyRespawnSpawn(data),
            cooldown);
        return 1;
    }

    /**
     * Stores the random-teleport minimum and maximum distance, each bounded 1..200000 by its own
     * argument node; both keys are written as given.
     */
    private static int rtpRange(CommandSourceStack src, int min, int max) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("rtpMinRange", min);
        data.putRuntimeInt("rtpMaxRange", max);
        send(src, "solea.admin.rtp.range", min, max);
        return 1;
    }

    private static int rtpCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("rtpCooldownSeconds", seconds);
        send(src, "solea.admin.runtime.cooldown_seconds", "rtp", seconds);
        return 1;
    }

    /**
     * Stores the minimum minutes between random-teleport uses, 0..1440, where 1440 minutes is one
     * day.
     */
    private static int rtpTime(CommandSourceStack src, int minutes) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("rtpTimeBetweenUsesMinutes", minutes);
        send(src, "solea.admin.rtp.time", minutes);
        return 1;
    }

    /**
     * Stores how many location attempts a random teleport makes, 1..128.
     */
    private static int rtpAttempts(CommandSourceStack src, int value) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("rtpAttempts", value);
        send(src, "solea.admin.runtime.rtp_attempts", value);
        return 1;
    }

    /**
     * Stores how long combat tagging lasts in seconds; unlike the other cooldowns the lower bound
     * is 1, so 0 is refused at parse time.
     */
    private static int combatCooldown(CommandSourceStack src, int seconds) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        data.putRuntimeInt("combatCooldownSeconds", seconds);
        send(src, "solea.admin.combat.cooldown", seconds);
        return 1;
    }

    /**
     * Toggles tool use during combat through a negated flag.
     */
    private static int combatTools(CommandSourceStack src, boolean enabled) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        // Stored inverted: tools enable writes combatDisableTools=false, and disable writes true.
        data.putRuntimeBoolean("combatDisableTools", !enabled);
        send(src, enabled ? "solea.admin.combat.tools_enabled" : "solea.admin.combat.tools_disabled");
        return 1;
    }

    /**
     * Sets how many team homes are allowed, 1..16; the info literal sits beside this argument, so
     * the word info is taken as the literal, not parsed as a number.
     */
    private static int editTeamhome(CommandSourceStack src, int limit) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        TeamSettings.setTeamHomeLimit(data, limit);
        send(src, "solea.admin.teamhome.set", limit);
        return 1;
    }

    /**
     * Reports the current team-home limit through the same getter debug uses.
     */
    private static int editTeamhomeInfo(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        int limit = TeamSettings.getTeamHomeLimit(data);
        send(src, "solea.admin.teamhome.info", limit);
        return 1;
    }

    /**
     * Converts the preset word to a dimension mask and saves it; a negative mask marks an unknown
     * name, which is refused with 0 before anything is saved.
     */
    private static int editRtpDimensions(CommandSourceStack src, String preset) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        int mask = RtpSettings.presetToMask(preset);
        // Needed because the word argument accepts any text, not just the suggested names.
        if (mask < 0) {
            src.sendFailure(pref(src, "solea.admin.rtp.dimensions_invalid"));
            return 0;
        }
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        RtpSettings.setMask(data, mask);
        send(src, "solea.admin.rtp.dimensions", preset);
        return 1;
    }

    /**
     * Opens the tablist editing menu for the calling player.
     */
    private static int editTablist(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        // Throws for a non-player source, so the console gets a command error here.
        ServerPlayer player = src.getPlayerOrException();
        TablistEditMenu.open(player);
        return 1;
    }

    /**
     * Opens the events hub menu for the calling player.
     */
    private static int editEvents(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        ServerPlayer player = src.getPlayerOrException();
        // The menu opens at index 0.
        EventsHubMenu.open(player, 0);
        return 1;
    }

    /**
     * Sets the auction-house listing expiry in minutes; the node allows 1..525600, the number of
     * minutes in a 365-day year.
     */
    private static int editAhExpireMinutes(CommandSourceStack src, int minutes) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        AhSettings.setExpireMinutes(data, minutes);
        send(src, "solea.admin.ah.expiretime.set", minutes);
        return 1;
    }

    /**
     * Turns auction-house expiry off through AhSettings.
     */
    private static int editAhExpireOff(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        AhSettings.setExpireOff(data);
        send(src, "solea.admin.ah.expiretime.off");
        return 1;
    }

    /**
     * Reports the effective auction-house expiry as AhSettings describes it, the same text debug
     * shows.
     */
    private static int editAhExpireInfo(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        send(src, "solea.admin.ah.expiretime.info", AhSettings.describeCurrent(src.getServer()));
        return 1;
    }

    /**
     * Shows the clear-lag interval and the four category toggles as read through ClearLagSettings
     * for this server.
     */
    private static int editClearLagInfo(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        send(src, "solea.admin.clearlag.info",
            ClearLagSettings.timeMinutes(src.getServer()),
            ClearLagSettings.clearPassive(src.getServer()),
            ClearLagSettings.clearMonsters(src.getServer()),
            ClearLagSettings.clearItems(src.getServer()),
            ClearLagSettings.clearNametagged(src.getServer()));
        return 1;
    }

    /**
     * Stores the clear-lag interval in minutes, 1..1440.
     */
    private static int editClearLagTime(CommandSourceStack src, int minutes) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData.get(src.getServer()).putRuntimeInt("clearLagTimeMinutes", minutes);
        send(src, "solea.admin.clearlag.time", minutes);
        return 1;
    }

    /**
     * Shared setter for the four clear-lag toggles: key is the runtime key written, label is the
     * subcommand word echoed back, for example clearLagItems with label items.
     */
    private static int editClearLagBoolean(CommandSourceStack src, String key, boolean value, String label) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData.get(src.getServer()).putRuntimeBoolean(key, value);
        send(src, "solea.admin.clearlag.option", label, value);
        return 1;
    }

    /**
     * Shows the current mob-compression number as MobCompressionSettings reports it.
     */
    private static int editMobCompressionInfo(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        send(src, "solea.admin.mobscompression.info", MobCompressionSettings.number(src.getServer()));
        return 1;
    }

    /**
     * Stores the mob-compression number, 2..999 per the argument node; resetConfirm removes this
     * key.
     */
    private static int editMobCompressionNumber(CommandSourceStack src, int value) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        SoleaSavedData.get(src.getServer()).putRuntimeInt("mobsCompressionNumber", value);
        send(src, "solea.admin.mobscompression.number", value);
        return 1;
    }

    /**
     * Opens the admin-shop category editor for the calling player.
     */
    private static int editAdminShop(CommandSourceStack src) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);
        // A non-player source gets 0 with no message, unlike editTablist and editEvents, which
        // throw through getPlayerOrException.
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            return 0;
        }
        AdminShopCategoriesEditMenu.open(player);
        return 1;
    }
}
