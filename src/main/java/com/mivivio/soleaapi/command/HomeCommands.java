/*
 * Registers the player home commands on a Brigadier dispatcher and implements them, plus two admin
 * entry points, over per-player home maps kept in SoleaSavedData. Each handler resolves the
 * calling player and applies freeze, combat and pending-teleport gates. It then reads or writes
 * the map that getHomesFor returns for a UUID and calls setDirty after each write. A home teleport
 * runs at once or is queued through CooldownManager. The delay comes from a runtime override or
 * from config, and an active free-homes world event sets it to zero for player teleports only.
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
import com.mivivio.soleaapi.data.HomeData;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.events.WorldEventFlags;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.moderation.FreezeManager;
import com.mivivio.soleaapi.player.PlayerLookup;
import com.mivivio.soleaapi.teleport.CooldownManager;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public final class HomeCommands {

    /**
     * Key passed to runtimeIntOrConfig to look up the home teleport delay; both the player and the
     * admin teleport paths read it.
     */
    public static final String RT_HOME_COOLDOWN_SECONDS = "homeCooldownSeconds";

    /**
     * Number of home names shown per page by the homes listing.
     */
    private static final int PAGE_SIZE = 8;

    private HomeCommands() {}

    /**
     * Names use StringArgumentType.word(), so they are single unquoted tokens. Bare /home shows
     * page 1 of the list, the same as /homes, rather than teleporting.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("sethome")
                .executes(ctx -> sethome(ctx.getSource(), "home"))
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> sethome(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));

        d.register(Commands.literal("home")
                .executes(ctx -> homes(ctx.getSource(), 1))
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> home(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))
                .then(Commands.literal("page")
                        .then(Commands.argument("number", IntegerArgumentType.integer(1))
                                .executes(ctx -> homes(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "number"))))));

        d.register(Commands.literal("homes")
                .executes(ctx -> homes(ctx.getSource(), 1)));

        d.register(Commands.literal("rehome")
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> rehome(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));

        d.register(Commands.literal("delhome")
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> delhome(ctx.getSource(), StringArgumentType.getString(ctx, "name")))));

    }

    /**
     * Command blocks and the console have no ServerPlayer entity, so they get the player_only
     * error here.
     */
    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    /**
     * A negative override means no global override is set. For example, -1 falls back to the
     * config default, while 0 blocks every new home.
     */
    private static int maxHomes(SoleaSavedData data) {
        int g = data.getGlobalHomeLimitOverride();
        return g >= 0 ? g : Config.HOMES_DEFAULT_LIMIT.get();
    }

    /**
     * Refuses an existing name, which has to go through rehome instead, and enforces the limit
     * with >=. With a limit of 3 and 3 homes stored, a fourth is rejected.
     */
    private static int sethome(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        if (FreezeManager.isFrozen(p)) throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.freeze.blocked")).create();
        SoleaSavedData data = SoleaSavedData.get(p.getServer());

        Map<String, HomeData> homes = data.getHomesFor(p.getUUID());
        if (homes.containsKey(name))
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.home.exists", name)).create();
        if (homes.size() >= maxHomes(data))
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.home.limit", maxHomes(data))).create();

        homes.put(name, HomeData.fromPlayer(p));
        data.setDirty();
        return PrefixUtil.ok(src, "solea.home.set", name);
    }

    /**
     * Overwrites only a name that already exists, so the home count never grows and the limit is
     * not checked.
     */
    private static int rehome(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        if (FreezeManager.isFrozen(p)) throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.freeze.blocked")).create();
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        Map<String, HomeData> homes = data.getHomesFor(p.getUUID());

        if (!homes.containsKey(name))
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.home.missing", name)).create();

        homes.put(name, HomeData.fromPlayer(p));
        data.setDirty();
        return PrefixUtil.ok(src, "solea.home.rehome", name);
    }

    /**
     * Unlike sethome and rehome, deletion has no freeze check. A null result from remove means no
     * home had that name.
     */
    private static int delhome(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        Map<String, HomeData> homes = data.getHomesFor(p.getUUID());
        if (homes.remove(name) == null)
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.home.missing", name)).create();
        data.setDirty();
        return PrefixUtil.ok(src, "solea.home.deleted", name);
    }

    /**
     * The checks run in a fixed order: freeze, combat, home existence, then pending teleport. A
     * player who is both frozen and in combat sees only the freeze message.
     */
    private static int home(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = player(src);

        if (FreezeManager.isFrozen(p)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.freeze.blocked")).create();
        }
        if (CombatTracker.isInCombat(p)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.error.combat")).create();
        }

        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        HomeData h = data.getHomesFor(p.getUUID()).get(name);
        if (h == null) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.home.missing", name)).create();
        }

        // Allows one queued teleport per player, so repeated /home calls cannot stack delayed
        // teleports.
        if (CooldownManager.INSTANCE.hasPending(p)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(p, "solea.error.tp_pending")).create();
        }

        // A free-homes world event skips the delay entirely. Otherwise the runtime value wins over
        // the config value.
        int cdSeconds = WorldEventFlags.isFreeHomes(WorldEventRunner.getActive(p.getServer()))
                ? 0
                : data.runtimeIntOrConfig(RT_HOME_COOLDOWN_SECONDS, Config.HOMES_COOLDOWN_SECONDS);

        // A zero or negative delay teleports at once and sends the confirmation right away.
        if (cdSeconds <= 0) {
            TeleportUtil.teleport(p, h);
            return PrefixUtil.ok(src, "solea.home.teleported", name);
        }
        // The lambda captures the HomeData read now, so the teleport uses this snapshot even if
        // the home changes while waiting. The message key and name are handed over so the
        // confirmation is sent when the queued teleport runs.
        CooldownManager.INSTANCE.start(p, cdSeconds,
                () -> TeleportUtil.teleport(p, h),
                "solea.home.teleported", name);
        return 1;
    }

    /**
     * Reads the homes without any freeze or combat check and sends the page only to the player.
     */
    private static int homes(CommandSourceStack src, int page) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        Map<String, HomeData> homes = data.getHomesFor(p.getUUID());
        if (homes.isEmpty()) {
            src.sendSuccess(() -> PrefixUtil.lineForSource(src, "solea.home.list_empty"), false);
            return 1;
        }

        // Sorts a copy of the keys so that page boundaries stay stable between calls. The natural
        // String order puts uppercase letters before lowercase.
        List<String> names = new ArrayList<>(homes.keySet());
        Collections.sort(names);

        // The page is clamped into range. For example, 19 homes give ceil(19/8) = 3 pages, a
        // request for page 5 shows page 3, and from = 16 and to = 19 list the last three names.
        int totalPages = Math.max(1, (int) Math.ceil(names.size() / (double) PAGE_SIZE));
        int current = Math.min(Math.max(page, 1), totalPages);
        int from = (current - 1) * PAGE_SIZE;
        int to = Math.min(names.size(), from + PAGE_SIZE);

        MutableComponent msg = PrefixUtil.bracket(p.getServer())
                .append(SoleaComponents.forPlayer(p, Component.translatable("solea.home.list_header")));
        msg.append(Component.literal(" [" + current + "/" + totalPages + "]"));

        for (int i = from; i < to; i++) {
            msg.append(Component.literal("\n"))
                    .append(TextUtils.homeClickLine(p, names.get(i)));
        }
        p.sendSystemMessage(SoleaComponents.forPlayer(p, msg));
        return 1;
    }

    /**
     * The player check runs before the admin check, so the console gets player_only rather than a
     * permission error. Only the admin's own combat state and pending teleport are checked, not
     * freeze.
     */
    public static int adminTpto(CommandSourceStack src, PlayerLookup.ResolvedTarget target, String homeName) throws CommandSyntaxException {
        ServerPlayer admin = player(src);

        PermissionUtil.requireAdmin(src);

        if (CombatTracker.isInCombat(admin)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(admin, "solea.error.combat")).create();
        }

        SoleaSavedData data = SoleaSavedData.get(admin.getServer());
        HomeData h = data.getHomesFor(target.uuid()).get(homeName);
        if (h == null) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(admin, "solea.home.admin_missing", target.displayName(), homeName)).create();
        }

        if (CooldownManager.INSTANCE.hasPending(admin)) {
            throw new SimpleCommandExceptionType(
                    PrefixUtil.line(admin, "solea.error.tp_pending")).create();
        }

        // The free-homes event is not consulted here, so admins always get the configured or
        // runtime delay.
        int cdSeconds = data.runtimeIntOrConfig(RT_HOME_COOLDOWN_SECONDS, Config.HOMES_COOLDOWN_SECONDS);

        if (cdSeconds <= 0) {
            TeleportUtil.teleport(admin, h);
            return PrefixUtil.ok(src, "solea.home.admin_teleported", target.displayName(), homeName);
        }

        CooldownManager.INSTANCE.start(admin, cdSeconds,
                () -> TeleportUtil.teleport(admin, h),
                "solea.home.admin_teleported", target.displayName(), homeName);
        return 1;
    }

    /**
     * Works from any source, including the console. Homes are listed in the map's key order,
     * without sorting or paging.
     */
    public static int adminListHomes(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        PermissionUtil.requireAdmin(src);

        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        Map<String, HomeData> homes = data.getHomesFor(target.uuid());
        if (homes.isEmpty()) {
            src.sendSuccess(() -> PrefixUtil.lineForSource(src, "solea.home.admin_list_empty", target.displayName()), false);
            return 1;
        }

        // With a null viewer, the overloads that take no player build the lines and header.
        ServerPlayer viewer = src.getEntity() instanceof ServerPlayer sp ? sp : null;
        MutableComponent msg = PrefixUtil.bracket(src.getServer())
                .append(SoleaComponents.forPlayer(viewer, Component.translatable("solea.home.admin_list_header", target.displayName())));

        for (String n : homes.keySet()) {
            if (viewer != null) {
                msg.append(Component.literal("\n"))
                        .append(TextUtils.adminHomeClickLine(viewer, target.displayName(), n));
            } else {
                msg.append(Component.literal("\n"))
                        .append(TextUtils.adminHomeClickLine(target.displayName(), n));
            }
        }
        // Player sources get per-player rendering, while other sources use the generic resolve.
        Component out = viewer != null
                ? SoleaComponents.forPlayer(viewer, msg)
                : SoleaComponents.resolve(msg);
        src.sendSuccess(() -> out, false);
        return 1;
    }
}
