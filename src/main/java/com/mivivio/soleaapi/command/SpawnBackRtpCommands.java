/*
 * Registers and runs the spawn, back and random-teleport commands. /spawn, /back and /rtp each end
 * in TeleportUtil.teleport with a WarpData target. Settings come from SoleaSavedData runtime
 * values, falling back to Config defaults, and per-player RTP use times are kept in the same saved
 * data. Player commands check in a fixed order: game rule, then frozen or in combat, then a
 * missing destination, then an already pending delayed teleport. They then teleport at once, or
 * hand a callback to CooldownManager when a cooldown above zero applies. Random destinations are
 * drawn around world origin 0,0, kept inside the world border, and accepted only with solid ground
 * and two air blocks above.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.DeathLocation;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.events.WorldEventFlags;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.moderation.FreezeManager;
import com.mivivio.soleaapi.spawn.SpawnManager;
import com.mivivio.soleaapi.spawn.SpawnSettings;
import com.mivivio.soleaapi.teleport.CooldownManager;
import com.mivivio.soleaapi.teleport.RtpSettings;
import com.mivivio.soleaapi.teleport.TeleportUtil;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Commandes : /spawn /setspawn /delspawn /back /rtp.
 */
public final class SpawnBackRtpCommands {

    /**
     * Keys for the runtime overrides stored in SoleaSavedData. runtimeIntOrConfig falls back to
     * the matching Config value, while RT_RTP_ATTEMPTS is read with runtimeInt and a fixed default
     * of 24.
     */
    public static final String RT_SPAWN_COOLDOWN_SECONDS = "spawnCooldownSeconds";
    public static final String RT_RTP_MIN = "rtpMinRange";
    public static final String RT_RTP_MAX = "rtpMaxRange";
    public static final String RT_RTP_COOLDOWN_SECONDS = "rtpCooldownSeconds";
    public static final String RT_RTP_TIME_MINUTES = "rtpTimeBetweenUsesMinutes";
    public static final String RT_RTP_ATTEMPTS = "rtpAttempts";

    private SpawnBackRtpCommands() {
    }

    /**
     * /setspawn and /delspawn require PermissionUtil::isAdmin; /spawn, /back and /rtp have no
     * requirement at registration.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("setspawn").requires(PermissionUtil::isAdmin).executes(ctx -> setspawn(ctx.getSource())));
        d.register(Commands.literal("delspawn").requires(PermissionUtil::isAdmin).executes(ctx -> delspawn(ctx.getSource())));
        d.register(Commands.literal("spawn").executes(ctx -> spawn(ctx.getSource())));
        d.register(Commands.literal("back").executes(ctx -> back(ctx.getSource())));
        d.register(Commands.literal("rtp").executes(ctx -> rtp(ctx.getSource())));
    }

    /**
     * Returns the source entity when it is a ServerPlayer, otherwise throws the localized
     * player-only error; setspawn uses getPlayerOrException instead.
     */
    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) {
            return p;
        }
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    /**
     * Stores the caller's current position as the spawn. When the force-world-spawn setting is on,
     * it also applies that spawn to the world and answers with the set_world key instead of set.
     */
    private static int setspawn(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        WarpData spawn = SpawnManager.spawnFromPlayer(p);
        data.setSpawn(spawn);
        boolean synced = false;
        if (SpawnSettings.isForceWorldSpawn(data)) {
            SpawnManager.applyWorldSpawn(p.getServer(), spawn);
            synced = true;
        }
        if (synced) {
            return PrefixUtil.ok(src, "solea.spawn.set_world");
        }
        return PrefixUtil.ok(src, "solea.spawn.set");
    }

    private static int delspawn(CommandSourceStack src) {
        SoleaSavedData data = SoleaSavedData.get(src.getServer());
        // A missing spawn is answered with a normal success message, not an error, and nothing is
        // cleared.
        if (data.getSpawn() == null) {
            return PrefixUtil.ok(src, "solea.spawn.missing");
        }
        data.clearSpawn();
        return PrefixUtil.ok(src, "solea.spawn.deleted");
    }

    private static int spawn(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        // Frozen or in-combat players are rejected before the spawn is even looked up.
        if (FreezeManager.isFrozen(p) || CombatTracker.isInCombat(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.combat_or_frozen")).create();
        }
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        WarpData spawn = data.getSpawn();
        if (spawn == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.spawn.missing")).create();
        }
        // Only one delayed teleport may be pending per player, so a second /spawn during a
        // countdown is refused.
        if (CooldownManager.INSTANCE.hasPending(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.tp_pending")).create();
        }
        // A value of zero or less teleports immediately. Otherwise CooldownManager runs the lambda
        // later with the spawn read now, so a later /setspawn does not change this pending target.
        int cdSeconds = data.runtimeIntOrConfig(RT_SPAWN_COOLDOWN_SECONDS, Config.SPAWN_COOLDOWN_SECONDS);
        if (cdSeconds <= 0) {
            TeleportUtil.teleport(p, spawn);
            return PrefixUtil.ok(src, "solea.spawn.teleported");
        }
        CooldownManager.INSTANCE.start(p, cdSeconds, () -> TeleportUtil.teleport(p, spawn),
                "solea.spawn.teleported");
        return 1;
    }

    private static int back(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        // The game rule is read from the level the player is currently in.
        if (!p.serverLevel().getGameRules().getBoolean(SoleaGameRules.BACK_COMMAND)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.back.disabled")).create();
        }
        if (FreezeManager.isFrozen(p) || CombatTracker.isInCombat(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.combat_or_frozen")).create();
        }
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        // Looks up the last recorded death for this UUID and rebuilds it as a WarpData keeping the
        // facing at death; /back has no cooldown step.
        DeathLocation loc = data.getLastDeaths().get(p.getUUID());
        if (loc == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.back.none")).create();
        }
        if (CooldownManager.INSTANCE.hasPending(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.tp_pending")).create();
        }
        TeleportUtil.teleport(p,
                new WarpData(loc.dimension(), loc.x(), loc.y(), loc.z(), loc.yRot(), loc.xRot()));
        return PrefixUtil.ok(src, "solea.back.teleported");
    }

    private static int rtp(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        if (!p.serverLevel().getGameRules().getBoolean(SoleaGameRules.RTP_COMMAND)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.rtp.disabled")).create();
        }
        if (FreezeManager.isFrozen(p) || CombatTracker.isInCombat(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.combat_or_frozen")).create();
        }
        SoleaSavedData data = SoleaSavedData.get(p.getServer());
        int minR = data.runtimeIntOrConfig(RT_RTP_MIN, Config.RTP_MIN_RANGE);
        int maxR = data.runtimeIntOrConfig(RT_RTP_MAX, Config.RTP_MAX_RANGE);
        // Swaps reversed bounds, e.g. min 5000 and max 1000 become a 1000 to 5000 range.
        if (maxR < minR) {
            int t = maxR;
            maxR = minR;
            minR = t;
        }

        int minutes = data.runtimeIntOrConfig(RT_RTP_TIME_MINUTES, Config.RTP_TIME_BETWEEN_USES_MINUTES);
        // An active free-RTP event skips this rate limit and also forces the cooldown to zero
        // below; minutes of zero or less disable the rate limit.
        if (!WorldEventFlags.isFreeRtp(WorldEventRunner.getActive(p.getServer())) && minutes > 0) {
            long now = System.currentTimeMillis();
            Long last = data.getRtpLastUseMs().get(p.getUUID());
            // The multiplication is done in long. Example: minutes 30 with a last use 10 minutes
            // ago gives (1,800,000 - 600,000) / 60,000 = 20.0 minutes remaining, shown with one
            // decimal.
            if (last != null && now - last < (long) minutes * 60_000L) {
                double remain = (((long) minutes * 60_000L) - (now - last)) / 60_000.0;
                throw new SimpleCommandExceptionType(
                        PrefixUtil.line(p, "solea.rtp.rate", String.format("%.1f", remain))).create();
            }
        }
        if (CooldownManager.INSTANCE.hasPending(p)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.error.tp_pending")).create();
        }

        // Null means no dimension is allowed for RTP for this player and data.
        ServerLevel rtpLevel = RtpSettings.resolveRtpLevel(p, data);
        if (rtpLevel == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.rtp.dimensions_blocked")).create();
        }

        // The attempt count has no Config fallback, only the built-in default of 24.
        int tries = data.runtimeInt(RT_RTP_ATTEMPTS, 24);
        BlockPos dest = findRtpPos(rtpLevel, minR, maxR, tries);
        if (dest == null) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(p, "solea.rtp.failed")).create();
        }
        // Adding 0.5 places the player at the centre of the chosen block column, and the player's
        // current facing is kept.
        WarpData w = new WarpData(rtpLevel.dimension(), dest.getX() + 0.5, dest.getY(), dest.getZ() + 0.5,
                p.getYRot(), p.getXRot());

        int cdSeconds = WorldEventFlags.isFreeRtp(WorldEventRunner.getActive(p.getServer())) ? 0
                : data.runtimeIntOrConfig(RT_RTP_COOLDOWN_SECONDS, Config.RTP_COOLDOWN_SECONDS);
        // The last-use time is stored only when the teleport actually runs, so the rate-limit
        // window starts at arrival. setDirty marks the saved data for writing.
        Runnable finish = () -> {
            TeleportUtil.teleport(p, w);
            data.getRtpLastUseMs().put(p.getUUID(), System.currentTimeMillis());
            data.setDirty();
        };

        if (cdSeconds <= 0) {
            finish.run();
            return PrefixUtil.ok(src, "solea.rtp.teleported");
        }
        CooldownManager.INSTANCE.start(p, cdSeconds, finish, "solea.rtp.teleported");
        return 1;
    }

    /**
     * Shrinks the range to the world border, then tries up to tries samples in already loaded
     * chunks before a smaller pass that forces chunk loading; returns null if both passes fail.
     */
    private static BlockPos findRtpPos(ServerLevel level, int minR, int maxR, int tries) {
        int safeMaxR = effectiveWorldBorderRadius(level, maxR);
        // A border too small to leave any usable radius makes every sample impossible, so it fails
        // at once.
        if (safeMaxR < 1) {
            return null;
        }
        maxR = safeMaxR;
        // Keeps minR within 1 to maxR, so a configured minimum larger than the border radius
        // collapses to the maximum.
        minR = Math.clamp(minR, 1, maxR);
        // D'abord uniquement dans les chunks déjà chargés, puis en forçant le chargement.
        for (int i = 0; i < tries; i++) {
            BlockPos pos = sampleRtpPos(level, minR, maxR, false);
            if (pos != null) {
                return pos;
            }
        }
        // The forced-load pass runs max(4, tries / 3) times: 24 tries give 8 loads, 6 tries give
        // 4.
        for (int i = 0; i < Math.max(4, tries / 3); i++) {
            BlockPos pos = sampleRtpPos(level, minR, maxR, true);
            if (pos != null) {
                return pos;
            }
        }
        return null;
    }

    private static BlockPos sampleRtpPos(ServerLevel level, int minR, int maxR, boolean loadChunk) {
        // Picks a uniform angle and a distance from minR to maxR inclusive around 0,0 (not the
        // player). The coordinates are truncated toward zero, e.g. angle near π/2 and distance
        // 1000 give x 0, z 1000.
        double ang = ThreadLocalRandom.current().nextDouble() * Math.PI * 2;
        int dist = ThreadLocalRandom.current().nextInt(minR, maxR + 1);
        int x = (int) (Math.cos(ang) * dist);
        int z = (int) (Math.sin(ang) * dist);
        // Only x and z matter for the border test, so sea level is used as a placeholder height.
        BlockPos borderCheck = new BlockPos(x, level.getSeaLevel(), z);
        if (!level.getWorldBorder().isWithinBounds(borderCheck)) {
            return null;
        }
        // In the first pass, unloaded columns are skipped so sampling never triggers chunk
        // generation.
        if (!loadChunk && !level.hasChunkAt(borderCheck)) {
            return null;
        }
        if (loadChunk) {
            // Converts block to chunk coordinates by arithmetic shift, e.g. x = -17 becomes chunk
            // -2, so negative coordinates map correctly.
            level.getChunk(x >> 4, z >> 4);
        }
        int y = rtpSurfaceY(level, x, z);
        BlockPos pos = new BlockPos(x, y, z);
        BlockState ground = level.getBlockState(pos.below());
        BlockState feet = level.getBlockState(pos);
        BlockState head = level.getBlockState(pos.above());
        // Accepts the spot only if the block below blocks motion and both the feet and head blocks
        // are air.
        if (ground.blocksMotion() && feet.isAir() && head.isAir()) {
            return pos;
        }
        return null;
    }

    // Rayon utilisable à l'intérieur de la bordure du monde, moins une petite marge.
    private static int effectiveWorldBorderRadius(ServerLevel level, int configuredMax) {
        double safety = 2.0;
        // Takes the smallest absolute border edge on either axis. Example: a border centred on 0,0
        // with size 10000 has edges at ±5000, giving 4998 after the 2-block margin.
        double radius = Math.min(
                Math.min(Math.abs(level.getWorldBorder().getMinX()), Math.abs(level.getWorldBorder().getMaxX())),
                Math.min(Math.abs(level.getWorldBorder().getMinZ()), Math.abs(level.getWorldBorder().getMaxZ())))
                - safety;
        // Floors the radius, lifts negatives to 0 and caps it at the configured maximum, so 4998
        // with a configured 10000 gives 4998.
        return Math.min(configuredMax, Math.max(0, (int) Math.floor(radius)));
    }

    static int rtpSurfaceY(ServerLevel level, int x, int z) {
        ResourceKey<Level> dim = level.dimension();
        if (dim == Level.NETHER) {
            // Scans Y 32 to 119 for the first ground-air-air slot. If none is found, the bottom of
            // the level is returned, which has no ground below, so the caller's block check rejects
            // the column (the heightmap top would be the bedrock roof).
            for (int y = 32; y < 120; y++) {
                BlockPos pos = new BlockPos(x, y, z);
                if (level.getBlockState(pos.below()).blocksMotion()
                        && level.getBlockState(pos).isAir()
                        && level.getBlockState(pos.above()).isAir()) {
                    return y;
                }
            }
            return level.getMinBuildHeight();
        }
        if (dim == Level.END) {
            // In the End only y 65 is tried first, checking ground and feet; the head block is
            // left to the caller's check, and any other case uses the heightmap.
            int y = 65;
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos.below()).blocksMotion() && level.getBlockState(pos).isAir()) {
                return y;
            }
            return level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
        }
        // WORLD_SURFACE gives the first air above the highest non-air block, so a column topped by
        // water or another non-solid block fails the caller's ground check.
        return level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
    }
}
