/*
 * Drives the gameplay side of world events through three entry points keyed by WorldEventType:
 * onStart runs once when an event begins, onTick runs repeatedly while it is active, and onEnd
 * removes lasting effects when it stops. Repeating events keep a wall-clock deadline per event
 * family; onStart sets it to the current time so the first tick fires at once, and each firing
 * pushes it forward by that event's period. Static state (vote maps, the chat-game answer, the
 * treasure position) is written by these hooks and read by registerVote, tryChatGameAnswer and
 * checkTreasureFound. The remaining static queries report how the active event changes loot, XP,
 * spawning and fall damage.
 */
package com.mivivio.soleaapi.events.impl;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.events.EventRewardUtil;
import com.mivivio.soleaapi.events.WorldEventFlags;
import com.mivivio.soleaapi.events.WorldEventType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Gameplay effects for the built-in world events.
 */
public final class BuiltinWorldEvents {

    /**
     * Players who voted for day (this map) or night (the next), keyed by UUID. The value is always
     * 1, so each map acts as a set and a repeat vote from the same player adds nothing. Both maps
     * are cleared whenever either vote event starts.
     */
    private static final Map<UUID, Integer> VOTE_DAY = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> VOTE_NIGHT = new ConcurrentHashMap<>();
    /**
     * Expected answer of the running chat game as decimal text, or null when no game is open;
     * while null, tryChatGameAnswer rejects every message.
     */
    private static volatile String chatGameAnswer;

    /**
     * Deadlines in System.currentTimeMillis terms; a repeating event fires on the first tick at or
     * after its deadline. Some deadlines are shared by several event types, so starting any one of
     * them resets the common deadline.
     */
    private static volatile long supplyDropNextMs;
    private static volatile long hordeNextMs;
    private static volatile long meteorNextMs;
    private static volatile long luckyRainNextMs;
    private static volatile long enderRainNextMs;
    private static volatile long cropBoostNextMs;
    private static volatile long xpShowerNextMs;
    private static volatile long anvilRainNextMs;
    private static volatile long apocalypseNextMs;
    private static volatile long netherInvasionNextMs;
    private static volatile long phantomSwarmNextMs;
    private static volatile long dragonRoarNextMs;
    private static volatile long auroraNextMs;

    /**
     * Surface position of the current treasure, or null when no hunt is running or the treasure
     * has been found; onTick stops hinting and checking once it is null.
     */
    private static volatile BlockPos treasurePos;

    private BuiltinWorldEvents() {
    }

    /**
     * Every non-null type counts as implemented, since onStart, onTick and onEnd each have a
     * default branch that accepts any type.
     */
    public static boolean isImplemented(WorldEventType type) {
        return type != null;
    }

    /**
     * Applies the one-off part of an event; type must not be null, as a switch on a null enum
     * throws NullPointerException. Effect events give every player online at this moment a
     * 36000-tick effect (30 minutes at 20 ticks per second); players who join later do not receive
     * it. Timer events only set their deadline to now, so the next onTick fires immediately.
     * Example: SUPPLY_DROP started at 1000 ms drops on the next tick and then again at 121000 ms.
     */
    public static void onStart(MinecraftServer server, WorldEventType type) {
        long now = System.currentTimeMillis();
        switch (type) {
            // Either vote type clears both tallies, so a new vote starts from zero whatever was
            // voted before.
            case VOTE_DAY, VOTE_NIGHT -> {
                VOTE_DAY.clear();
                VOTE_NIGHT.clear();
            }
            case CHAT_GAME -> startChatGame(server);
            case SPEED_BOOST -> applyEffect(server, MobEffects.MOVEMENT_SPEED, 0, true);
            case BUNNY_HOP, JUMP_FEST -> applyEffect(server, MobEffects.JUMP, 1, true);
            case REGEN_AURA, HEALING_WAVE -> applyEffect(server, MobEffects.REGENERATION, 0, true);
            case HASTE_MINING, CLAIM_BUFF -> applyEffect(server, MobEffects.DIG_SPEED, 1, true);
            case LUCK_AURA, FISH_FRENZY -> applyEffect(server, MobEffects.LUCK, 1, true);
            case GRAVITY_STORM -> applyEffect(server, MobEffects.SLOW_FALLING, 0, true);
            case SPOOKY_NIGHT -> {
                applyEffect(server, MobEffects.DARKNESS, 0, true);
                applyEffect(server, MobEffects.GLOWING, 0, true);
            }
            case STORM -> setWeather(server, true, true);
            case CLEAR_WEATHER -> setWeather(server, false, false);
            case SUPPLY_DROP -> supplyDropNextMs = now;
            // All five spawn events share hordeNextMs; each uses its own period and spawn routine
            // in onTick.
            case MOB_HORDE, BLOOD_MOON, CHICKEN_PLAGUE, SLIME_STORM, BAT_NIGHT -> hordeNextMs = now;
            case ENDER_RAIN -> enderRainNextMs = now;
            case METEOR_SHOWER -> meteorNextMs = now;
            case ANVIL_RAIN -> anvilRainNextMs = now;
            case LUCKY_RAIN -> luckyRainNextMs = now;
            case CROP_BOOST -> cropBoostNextMs = now;
            case XP_SHOWER -> xpShowerNextMs = now;
            // Hides the treasure 200 to 2000 blocks from world spawn at surface height; onTick
            // hints at and checks against this position.
            case TREASURE_HUNT -> treasurePos = randomSurface(server.overworld(), server.overworld().getSharedSpawnPos(), 200, 2000);
            case MINI_BOSS -> spawnMiniBosses(server);
            case TRADER_RUSH -> spawnTraders(server);
            case PVP_HOUR -> applyEffect(server, MobEffects.GLOWING, 0, true);
            case IRON_CURSE -> applyEffect(server, MobEffects.DIG_SLOWDOWN, 0, true);
            case FIREWORK_SHOW -> fireworks(server);
            case DISCO_NIGHT -> {
                applyEffect(server, MobEffects.MOVEMENT_SPEED, 0, true);
                applyEffect(server, MobEffects.NIGHT_VISION, 0, true);
            }
            case ZOMBIE_APOCALYPSE -> apocalypseNextMs = now;
            case WOLF_MOON -> {
                // 18000 is midnight on the 24000-tick day clock; onTick sets it again on every
                // call so it stays night for the whole event.
                lockTime(server, Level.OVERWORLD, 18000L);
                spawnWolfMoon(server);
            }
            case OCEAN_BLESSING -> {
                applyEffect(server, MobEffects.WATER_BREATHING, 0, true);
                applyEffect(server, MobEffects.CONDUIT_POWER, 0, true);
            }
            // Both share netherInvasionNextMs; onTick tells them apart by the type passed in.
            case NETHER_INVASION, PIGLIN_RAID -> netherInvasionNextMs = now;
            case SUPERHERO_MODE -> {
                applyEffect(server, MobEffects.DAMAGE_BOOST, 0, true);
                applyEffect(server, MobEffects.DAMAGE_RESISTANCE, 0, true);
                applyEffect(server, MobEffects.MOVEMENT_SPEED, 1, true);
            }
            case DRAGON_ROAR -> dragonRoarNextMs = now;
            case DIAMOND_RUSH -> broadcast(server, "solea.events.diamond_rush.start");
            case AURORA_BOREALIS -> auroraNextMs = now;
            case MOOSHROOM_FEST -> spawnMooshrooms(server);
            case PHANTOM_SWARM -> phantomSwarmNextMs = now;
            case LOW_GRAVITY -> {
                applyEffect(server, MobEffects.JUMP, 2, true);
                applyEffect(server, MobEffects.SLOW_FALLING, 0, true);
            }
            case ICE_AGE -> {
                // Rain without thunder, which falls as snow in cold biomes.
                setWeather(server, true, false);
                applyEffect(server, MobEffects.MOVEMENT_SLOWDOWN, 0, true);
                spawnStrays(server);
            }
            // The broadcast key is the type's language key with ".start" appended.
            default -> broadcast(server, type.langNameKey() + ".start");
        }
    }

    /**
     * Runs the recurring part of an event and must be called repeatedly while it is active. Two
     * clocks are used: server tick counts for short pulses (getTickCount() % n is zero once every
     * n ticks) and wall-clock deadlines for spawns and drops. A deadline check fires when now is
     * at or past the stored time and stores now plus the period before doing the work, so a spawn
     * that throws still waits a full period. Types without a case do nothing here.
     */
    public static void onTick(MinecraftServer server, WorldEventType type) {
        long now = System.currentTimeMillis();
        switch (type) {
            // The clock is pinned only once a player has voted for it.
            case VOTE_DAY -> {
                if (!VOTE_DAY.isEmpty()) {
                    // 1000 is early morning on the 24000-tick day clock.
                    lockTime(server, Level.OVERWORLD, 1000L);
                }
            }
            case VOTE_NIGHT -> {
                if (!VOTE_NIGHT.isEmpty()) {
                    // 13000 is nightfall on the 24000-tick day clock.
                    lockTime(server, Level.OVERWORLD, 13000L);
                }
            }
            case HEALING_WAVE -> {
                // Every 100 ticks (5 seconds at 20 ticks per second) each online player heals 2
                // health points, one heart, with three heart particles above them.
                if (server.getTickCount() % 100 == 0) {
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                        p.heal(2.0f);
                        p.serverLevel().sendParticles(ParticleTypes.HEART, p.getX(), p.getY() + 1, p.getZ(), 3, 0.4, 0.4, 0.4, 0);
                    }
                }
            }
            case SUPPLY_DROP -> {
                if (now >= supplyDropNextMs) {
                    // The deadline moves 120000 ms (two minutes) ahead, so with a start at t=0
                    // drops land at 0, 120000, 240000 ms and so on.
                    supplyDropNextMs = now + 120_000L;
                    dropSupply(server);
                }
            }
            case MOB_HORDE -> {
                if (now >= hordeNextMs) {
                    // Normal hordes come every 45 seconds; blood moon uses the same deadline with
                    // a shorter 35-second period and larger, buffed waves.
                    hordeNextMs = now + 45_000L;
                    spawnHorde(server, false);
                }
            }
            case BLOOD_MOON -> {
                if (now >= hordeNextMs) {
                    hordeNextMs = now + 35_000L;
                    spawnHorde(server, true);
                }
            }
            case ENDER_RAIN -> {
                if (now >= enderRainNextMs) {
                    enderRainNextMs = now + 20_000L;
                    spawnEndermites(server);
                }
            }
            case CHICKEN_PLAGUE -> {
                if (now >= hordeNextMs) {
                    hordeNextMs = now + 25_000L;
                    spawnChickens(server);
                }
            }
            case SLIME_STORM -> {
                if (now >= hordeNextMs) {
                    hordeNextMs = now + 30_000L;
                    spawnSlimes(server);
                }
            }
            case BAT_NIGHT -> {
                if (now >= hordeNextMs) {
                    hordeNextMs = now + 15_000L;
                    spawnBats(server);
                }
            }
            case METEOR_SHOWER -> {
                if (now >= meteorNextMs) {
                    meteorNextMs = now + 8_000L;
                    meteors(server);
                }
            }
            case ANVIL_RAIN -> {
                if (now >= anvilRainNextMs) {
                    anvilRainNextMs = now + 12_000L;
                    anvilRain(server);
                }
            }
            case LUCKY_RAIN -> {
                if (now >= luckyRainNextMs) {
                    luckyRainNextMs = now + 10_000L;
                    luckyRain(server);
                }
            }
            case CROP_BOOST -> {
                if (now >= cropBoostNextMs) {
                    cropBoostNextMs = now + 5_000L;
                    boostCrops(server);
                }
            }
            case XP_SHOWER -> {
                if (now >= xpShowerNextMs) {
                    xpShowerNextMs = now + 15_000L;
                    xpShower(server);
                }
            }
            case TREASURE_HUNT -> {
                if (treasurePos != null) {
                    // The hint goes out every 200 ticks (10 seconds) with X and Z only, no height;
                    // the found check runs on every call.
                    if (server.getTickCount() % 200 == 0) {
                        broadcast(server, "solea.events.treasure.hint", treasurePos.getX(), treasurePos.getZ());
                    }
                    checkTreasureFound(server);
                }
            }
            case DISCO_NIGHT -> {
                // Every 10 ticks the overworld clock jumps 200 ticks, wrapping at 24000: 23900
                // becomes 100. A full day passes in 120 jumps, 1200 server ticks, one minute at
                // the normal tick rate.
                if (server.getTickCount() % 10 == 0) {
                    ServerLevel ow = server.overworld();
                    ow.setDayTime((ow.getDayTime() + 200L) % 24000L);
                }
                if (server.getTickCount() % 15 == 0) {
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                        p.serverLevel().sendParticles(ParticleTypes.NOTE, p.getX(), p.getY() + 2, p.getZ(), 6, 1.5, 1.0, 1.5, 0.1);
                    }
                }
            }
            case ZOMBIE_APOCALYPSE -> {
                if (now >= apocalypseNextMs) {
                    apocalypseNextMs = now + 40_000L;
                    spawnApocalypse(server);
                }
            }
            // Midnight is pinned again on every call so the clock does not move on during the
            // event.
            case WOLF_MOON -> lockTime(server, Level.OVERWORLD, 18000L);
            case NETHER_INVASION, PIGLIN_RAID -> {
                if (now >= netherInvasionNextMs) {
                    netherInvasionNextMs = now + 35_000L;
                    // The flag selects piglin-raid waves (5 mobs, each a piglin or zombified
                    // piglin on a coin flip) over nether-invasion waves of 3 zombified piglins.
                    spawnNetherInvasion(server, type == WorldEventType.PIGLIN_RAID);
                }
            }
            case DRAGON_ROAR -> {
                if (now >= dragonRoarNextMs) {
                    dragonRoarNextMs = now + 25_000L;
                    dragonRoar(server);
                }
            }
            case AURORA_BOREALIS -> {
                if (now >= auroraNextMs) {
                    auroraNextMs = now + 8_000L;
                    aurora(server);
                }
            }
            case PHANTOM_SWARM -> {
                if (now >= phantomSwarmNextMs) {
                    phantomSwarmNextMs = now + 22_000L;
                    spawnPhantoms(server);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Removes the effects the matching onStart granted from every player online now. removeEffect
     * drops the effect whatever its source, so a player who also had it from a potion loses that
     * too. Types with no case, including timer, weather and vote events, get a broadcast of their
     * language key plus ".end"; their deadlines need no reset because onStart sets them again.
     * CHAT_GAME and TREASURE_HUNT clear their state so late answers or visits win nothing.
     */
    public static void onEnd(MinecraftServer server, WorldEventType type) {
        switch (type) {
            case SPEED_BOOST -> applyEffect(server, MobEffects.MOVEMENT_SPEED, 0, false);
            case BUNNY_HOP, JUMP_FEST -> applyEffect(server, MobEffects.JUMP, 1, false);
            case REGEN_AURA, HEALING_WAVE -> applyEffect(server, MobEffects.REGENERATION, 0, false);
            case HASTE_MINING, CLAIM_BUFF -> applyEffect(server, MobEffects.DIG_SPEED, 1, false);
            case LUCK_AURA, FISH_FRENZY -> applyEffect(server, MobEffects.LUCK, 1, false);
            case GRAVITY_STORM -> applyEffect(server, MobEffects.SLOW_FALLING, 0, false);
            case SPOOKY_NIGHT, PVP_HOUR -> {
                applyEffect(server, MobEffects.DARKNESS, 0, false);
                applyEffect(server, MobEffects.GLOWING, 0, false);
            }
            case CHAT_GAME -> chatGameAnswer = null;
            case TREASURE_HUNT -> treasurePos = null;
            case IRON_CURSE -> applyEffect(server, MobEffects.DIG_SLOWDOWN, 0, false);
            case DISCO_NIGHT -> {
                applyEffect(server, MobEffects.MOVEMENT_SPEED, 0, false);
                applyEffect(server, MobEffects.NIGHT_VISION, 0, false);
            }
            case OCEAN_BLESSING -> {
                applyEffect(server, MobEffects.WATER_BREATHING, 0, false);
                applyEffect(server, MobEffects.CONDUIT_POWER, 0, false);
            }
            case SUPERHERO_MODE -> {
                applyEffect(server, MobEffects.DAMAGE_BOOST, 0, false);
                applyEffect(server, MobEffects.DAMAGE_RESISTANCE, 0, false);
                applyEffect(server, MobEffects.MOVEMENT_SPEED, 1, false);
            }
            case LOW_GRAVITY -> {
                applyEffect(server, MobEffects.JUMP, 2, false);
                applyEffect(server, MobEffects.SLOW_FALLING, 0, false);
            }
            case ICE_AGE -> applyEffect(server, MobEffects.MOVEMENT_SLOWDOWN, 0, false);
            default -> broadcast(server, type.langNameKey() + ".end");
        }
    }

    /**
     * Records a vote by UUID; voting twice for the same side only overwrites the entry, and the
     * same UUID may sit in both maps. onTick checks only the map for its own event, so a single
     * vote is enough to pin the clock.
     */
    public static void registerVote(ServerPlayer player, boolean day) {
        if (day) {
            VOTE_DAY.put(player.getUUID(), 1);
        } else {
            VOTE_NIGHT.put(player.getUUID(), 1);
        }
    }

    /**
     * Compares the trimmed message with the stored sum as exact text, so "12" and " 12 " win but
     * "twelve" or "012" do not. The first correct answer broadcasts the winner, grants the
     * CHAT_GAME reward and sets the answer to null, so later messages return false. Returns true
     * only for the winning message.
     */
    public static boolean tryChatGameAnswer(ServerPlayer player, String message) {
        if (chatGameAnswer == null) {
            return false;
        }
        if (message.trim().equals(chatGameAnswer)) {
            broadcast(player.getServer(), "solea.events.chatgame.winner", player.getScoreboardName());
            EventRewardUtil.grant(player, WorldEventType.CHAT_GAME);
            chatGameAnswer = null;
            return true;
        }
        return false;
    }

    /**
     * Only DOUBLE_LOOT (2.0) and GOLD_RUSH (1.5) change loot; null and every other type give 1.0.
     */
    public static double lootMultiplier(WorldEventType active) {
        if (active == WorldEventType.DOUBLE_LOOT) {
            return 2.0;
        }
        if (active == WorldEventType.GOLD_RUSH) {
            return 1.5;
        }
        return 1.0;
    }

    /**
     * DOUBLE_XP gives 2.0; every other type, null included, is passed to
     * WorldEventFlags.teamXpMultiplier and its result returned as is.
     */
    public static double xpMultiplier(WorldEventType active) {
        if (active == WorldEventType.DOUBLE_XP) {
            return 2.0;
        }
        return WorldEventFlags.teamXpMultiplier(active);
    }

    /**
     * This and the following checks each compare against a single type, so null always yields
     * false.
     */
    public static boolean blockHostileSpawn(WorldEventType active) {
        return active == WorldEventType.PEACEFUL_HOUR;
    }

    public static boolean blockPhantomSpawn(WorldEventType active) {
        return active == WorldEventType.PHANTOM_BAN;
    }

    public static boolean noFallDamage(WorldEventType active) {
        return active == WorldEventType.NO_FALL;
    }

    public static boolean isGoldRush(WorldEventType active) {
        return active == WorldEventType.GOLD_RUSH;
    }

    public static boolean isDiamondRush(WorldEventType active) {
        return active == WorldEventType.DIAMOND_RUSH;
    }

    private static void checkTreasureFound(MinecraftServer server) {
        if (treasurePos == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The treasure lies in the overworld. This checks full 3D distance to the surface
            // position, so a player tunnelling far below it does not count. The first player in
            // list order within range wins.
            if (player.level().dimension() == Level.OVERWORLD && player.blockPosition().closerThan(treasurePos, 8.0)) {
                EventRewardUtil.grant(player, WorldEventType.TREASURE_HUNT);
                broadcast(server, "solea.events.treasure.found", player.getScoreboardName());
                // Clearing the position stops further hints and checks for the rest of the event,
                // so only one player is rewarded.
                treasurePos = null;
                return;
            }
        }
    }

    private static void startChatGame(MinecraftServer server) {
        // Both operands come from 2 to 14 (nextInt's upper bound is exclusive), so the answer lies
        // between 4 and 28; for 3 and 9 the stored answer is "12".
        int a = ThreadLocalRandom.current().nextInt(2, 15);
        int b = ThreadLocalRandom.current().nextInt(2, 15);
        chatGameAnswer = String.valueOf(a + b);
        broadcast(server, "solea.events.chatgame.question", a, b);
    }

    /**
     * With on true, adds an effect lasting 36000 ticks at amplifier amp (0 is level I), with the
     * ambient and particle flags off and the icon flag on. With on false, removes the effect type
     * and ignores amp. Only players online at the call are touched.
     */
    private static void applyEffect(MinecraftServer server, Holder<MobEffect> effect, int amp, boolean on) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (on) {
                p.addEffect(new MobEffectInstance(effect, 36_000, amp, false, false, true));
            } else {
                p.removeEffect(effect);
            }
        }
    }

    /**
     * Applied to every loaded dimension: clear time 0 and a 6000-tick weather duration, so after
     * about five minutes the normal weather cycle decides again.
     */
    private static void setWeather(MinecraftServer server, boolean rain, boolean thunder) {
        for (ServerLevel level : server.getAllLevels()) {
            level.setWeatherParameters(0, 6000, rain, thunder);
        }
    }

    /**
     * This sets an absolute day time. It is called every tick for wolf-moon events and for vote
     * events once a vote is in, so the clock stays pinned there. A missing dimension is skipped
     * quietly.
     */
    private static void lockTime(MinecraftServer server, ResourceKey<Level> dim, long time) {
        ServerLevel level = server.getLevel(dim);
        if (level != null) {
            level.setDayTime(time);
        }
    }

    /**
     * Picks a surface spot 500 to 3000 blocks from world spawn, places a chest there and fills
     * three slots. Slots 4, 13 and 22 are the middle column of a 27-slot chest laid out in rows of
     * nine: 1 to 3 diamonds, 2 to 7 emeralds and one golden apple. The coordinates are then
     * broadcast to everyone.
     */
    private static void dropSupply(MinecraftServer server) {
        ServerLevel ow = server.overworld();
        BlockPos pos = randomSurface(ow, ow.getSharedSpawnPos(), 500, 3000);
        if (pos == null) {
            return;
        }
        // Replaces whatever block is at the chosen spot.
        ow.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
        // If the block entity there is not a chest, no items are added but the drop is still
        // announced.
        if (ow.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            chest.setItem(4, new ItemStack(Items.DIAMOND, ThreadLocalRandom.current().nextInt(1, 4)));
            chest.setItem(13, new ItemStack(Items.EMERALD, ThreadLocalRandom.current().nextInt(2, 8)));
            chest.setItem(22, new ItemStack(Items.GOLDEN_APPLE, 1));
        }
        broadcast(server, "solea.events.supplydrop", pos.getX(), pos.getY(), pos.getZ());
    }

    private static void spawnHorde(MinecraftServer server, boolean bloodMoon) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.level().dimension() != Level.OVERWORLD) {
                continue;
            }
            int count = bloodMoon ? 6 : 4;
            for (int i = 0; i < count; i++) {
                EntityType<? extends Monster> type = switch (ThreadLocalRandom.current().nextInt(4)) {
                    case 0 -> EntityType.ZOMBIE;
                    case 1 -> EntityType.SKELETON;
                    case 2 -> EntityType.SPIDER;
                    default -> EntityType.CREEPER;
                };
                Monster mob = type.create(p.serverLevel());
                if (mob == null) {
                    continue;
                }
                // (r - 0.5) * 16 maps r in [0, 1) to [-8, 8); r = 0.75 gives an offset of +4
                // blocks.
                double ox = (ThreadLocalRandom.current().nextDouble() - 0.5) * 16.0;
                double oz = (ThreadLocalRandom.current().nextDouble() - 0.5) * 16.0;
                mob.moveTo(p.getX() + ox, p.getY(), p.getZ() + oz, p.getYRot(), 0f);
                if (bloodMoon) {
                    mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 2400, 0));
                    mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 2400, 0));
                }
                p.serverLevel().addFreshEntity(mob);
            }
        }
    }

    /**
     * Three endermites per player in any dimension, each offset by a whole number from -6 to 6 on
     * X and Z (nextInt's upper bound 7 is exclusive).
     */
    private static void spawnEndermites(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 3; i++) {
                Endermite mite = EntityType.ENDERMITE.create(p.serverLevel());
                if (mite != null) {
                    mite.moveTo(p.getX() + ThreadLocalRandom.current().nextInt(-6, 7), p.getY(),
                            p.getZ() + ThreadLocalRandom.current().nextInt(-6, 7), 0f, 0f);
                    p.serverLevel().addFreshEntity(mite);
                }
            }
        }
    }

    /**
     * Five chickens per player, all spawned 3 blocks above the player's position.
     */
    private static void spawnChickens(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 5; i++) {
                Chicken chicken = EntityType.CHICKEN.create(p.serverLevel());
                if (chicken != null) {
                    chicken.moveTo(p.getX(), p.getY() + 3, p.getZ(), 0f, 0f);
                    p.serverLevel().addFreshEntity(chicken);
                }
            }
        }
    }

    /**
     * One slime per player at size 2, placed two blocks along +X; setSize's second argument resets
     * its health to the new size's maximum.
     */
    private static void spawnSlimes(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Slime slime = EntityType.SLIME.create(p.serverLevel());
            if (slime != null) {
                slime.setSize(2, true);
                slime.moveTo(p.getX() + 2, p.getY(), p.getZ(), 0f, 0f);
                p.serverLevel().addFreshEntity(slime);
            }
        }
    }

    /**
     * Eight bats per player, all two blocks above them.
     */
    private static void spawnBats(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 8; i++) {
                Bat bat = EntityType.BAT.create(p.serverLevel());
                if (bat != null) {
                    bat.moveTo(p.getX(), p.getY() + 2, p.getZ(), 0f, 0f);
                    p.serverLevel().addFreshEntity(bat);
                }
            }
        }
    }

    /**
     * One ravager per overworld player, 15 blocks along +X, glowing for 1200 ticks and carrying
     * the scoreboard tag "solea_miniboss". The start message goes out even when no ravager
     * spawned.
     */
    private static void spawnMiniBosses(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.level().dimension() != Level.OVERWORLD) {
                continue;
            }
            Ravager ravager = EntityType.RAVAGER.create(p.serverLevel());
            if (ravager != null) {
                ravager.moveTo(p.getX() + 15, p.getY(), p.getZ(), 0f, 0f);
                ravager.addEffect(new MobEffectInstance(MobEffects.GLOWING, 1200, 0));
                ravager.addTag("solea_miniboss");
                p.serverLevel().addFreshEntity(ravager);
            }
        }
        broadcast(server, "solea.events.miniboss.start");
    }

    /**
     * One wandering trader per player in any dimension, 3 blocks along +X and +Z.
     */
    private static void spawnTraders(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            WanderingTrader trader = EntityType.WANDERING_TRADER.create(p.serverLevel());
            if (trader != null) {
                trader.moveTo(p.getX() + 3, p.getY(), p.getZ() + 3, 0f, 0f);
                p.serverLevel().addFreshEntity(trader);
            }
        }
    }

    /**
     * One large fireball per player, 25 blocks above and up to 20 blocks off on X and Z, moving
     * straight down with explosion power 1 and owned by that player.
     */
    private static void meteors(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            LargeFireball ball = new LargeFireball(p.serverLevel(), p, new Vec3(0, -1, 0), 1);
            ball.moveTo(p.getX() + ThreadLocalRandom.current().nextInt(-20, 21),
                    p.getY() + 25,
                    p.getZ() + ThreadLocalRandom.current().nextInt(-20, 21), 0f, 0f);
            p.serverLevel().addFreshEntity(ball);
        }
    }

    /**
     * Sound and particles only: an anvil landing sound and crit particles 3 blocks above each
     * player; no anvil blocks or entities are created.
     */
    private static void anvilRain(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.serverLevel().playSound(null, p.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 1f, 0.8f);
            p.serverLevel().sendParticles(ParticleTypes.CRIT, p.getX(), p.getY() + 3, p.getZ(), 20, 1, 1, 1, 0.1);
        }
    }

    /**
     * Each player gets one random stack from the list, dropped 8 blocks overhead with an initial
     * downward speed of 0.5 blocks per tick.
     */
    private static void luckyRain(MinecraftServer server) {
        ItemStack[] goodies = {
                new ItemStack(Items.EMERALD),
                new ItemStack(Items.DIAMOND),
                new ItemStack(Items.GOLD_INGOT),
                new ItemStack(Items.COOKED_BEEF, 8),
                new ItemStack(Items.EXPERIENCE_BOTTLE, 3)};
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // The copy gives each item entity its own stack rather than the array element itself.
            ItemStack stack = goodies[ThreadLocalRandom.current().nextInt(goodies.length)].copy();
            ItemEntity item = new ItemEntity(p.serverLevel(), p.getX(), p.getY() + 8, p.getZ(), stack);
            item.setDeltaMovement(0, -0.5, 0);
            p.serverLevel().addFreshEntity(item);
        }
    }

    /**
     * Grows crops in a 9 by 9 area (offsets -4 to 4) on the player's own block layer only; crops
     * one block higher or lower are untouched. Each call raises age by one, and isMaxAge keeps a
     * ripe crop from going past its last stage. Where two players' areas overlap, shared crops
     * grow twice per call.
     */
    private static void boostCrops(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            BlockPos center = p.blockPosition();
            for (int dx = -4; dx <= 4; dx++) {
                for (int dz = -4; dz <= 4; dz++) {
                    BlockPos pos = center.offset(dx, 0, dz);
                    BlockState state = p.serverLevel().getBlockState(pos);
                    if (state.getBlock() instanceof CropBlock crop && !crop.isMaxAge(state)) {
                        // Flag 2 sends the change to clients without notifying neighbouring
                        // blocks.
                        p.serverLevel().setBlock(pos, crop.getStateForAge(crop.getAge(state) + 1), 2);
                    }
                }
            }
        }
    }

    /**
     * Each player gets 3 to 11 experience points per shower.
     */
    private static void xpShower(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.giveExperiencePoints(ThreadLocalRandom.current().nextInt(3, 12));
            p.serverLevel().sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX(), p.getY() + 1, p.getZ(), 8, 0.5, 0.5, 0.5, 0.02);
        }
    }

    /**
     * One-shot effect at start: a launch sound and 30 firework particles around each player; no
     * rockets are spawned.
     */
    private static void fireworks(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.serverLevel().playSound(null, p.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.AMBIENT, 1f, 1f);
            p.serverLevel().sendParticles(ParticleTypes.FIREWORK, p.getX(), p.getY() + 2, p.getZ(), 30, 2, 2, 2, 0.05);
        }
    }

    /**
     * Four wolves per player within 8 blocks on X and Z, glowing for 2400 ticks; the start message
     * is sent once all have spawned.
     */
    private static void spawnWolfMoon(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 4; i++) {
                Wolf wolf = EntityType.WOLF.create(p.serverLevel());
                if (wolf != null) {
                    wolf.moveTo(p.getX() + rndOffset(8), p.getY(), p.getZ() + rndOffset(8), 0f, 0f);
                    wolf.addEffect(new MobEffectInstance(MobEffects.GLOWING, 2400, 0));
                    p.serverLevel().addFreshEntity(wolf);
                }
            }
        }
        broadcast(server, "solea.events.wolf_moon.start");
    }

    /**
     * Each wave puts 8 monsters near every overworld player, equally likely zombie, husk or
     * drowned, within 12 blocks and glowing for 1200 ticks. The wave message goes out on every
     * firing, even when no player is in the overworld.
     */
    private static void spawnApocalypse(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p.level().dimension() != Level.OVERWORLD) {
                continue;
            }
            for (int i = 0; i < 8; i++) {
                EntityType<? extends Monster> type = switch (ThreadLocalRandom.current().nextInt(3)) {
                    case 0 -> EntityType.ZOMBIE;
                    case 1 -> EntityType.HUSK;
                    default -> EntityType.DROWNED;
                };
                Monster mob = type.create(p.serverLevel());
                if (mob != null) {
                    mob.moveTo(p.getX() + rndOffset(12), p.getY(), p.getZ() + rndOffset(12), 0f, 0f);
                    mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 1200, 0));
                    p.serverLevel().addFreshEntity(mob);
                }
            }
        }
        broadcast(server, "solea.events.apocalypse.wave");
    }

    /**
     * Runs for players in any dimension; all mobs land within 10 blocks on X and Z of their
     * player.
     */
    private static void spawnNetherInvasion(MinecraftServer server, boolean piglinRaid) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            int count = piglinRaid ? 5 : 3;
            for (int i = 0; i < count; i++) {
                if (piglinRaid && ThreadLocalRandom.current().nextBoolean()) {
                    Piglin piglin = EntityType.PIGLIN.create(p.serverLevel());
                    if (piglin != null) {
                        piglin.moveTo(p.getX() + rndOffset(10), p.getY(), p.getZ() + rndOffset(10), 0f, 0f);
                        p.serverLevel().addFreshEntity(piglin);
                    }
                } else {
                    ZombifiedPiglin zp = EntityType.ZOMBIFIED_PIGLIN.create(p.serverLevel());
                    if (zp != null) {
                        zp.moveTo(p.getX() + rndOffset(10), p.getY(), p.getZ() + rndOffset(10), 0f, 0f);
                        p.serverLevel().addFreshEntity(zp);
                    }
                }
            }
        }
    }

    /**
     * Three mooshrooms per player within 6 blocks on X and Z.
     */
    private static void spawnMooshrooms(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 3; i++) {
                MushroomCow cow = EntityType.MOOSHROOM.create(p.serverLevel());
                if (cow != null) {
                    cow.moveTo(p.getX() + rndOffset(6), p.getY(), p.getZ() + rndOffset(6), 0f, 0f);
                    p.serverLevel().addFreshEntity(cow);
                }
            }
        }
    }

    /**
     * Three phantoms per player stacked straight up at 12, 14 and 16 blocks above them (12 + i * 2
     * for i = 0, 1, 2).
     */
    private static void spawnPhantoms(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (int i = 0; i < 3; i++) {
                Phantom phantom = EntityType.PHANTOM.create(p.serverLevel());
                if (phantom != null) {
                    phantom.moveTo(p.getX(), p.getY() + 12 + i * 2, p.getZ(), 0f, 0f);
                    p.serverLevel().addFreshEntity(phantom);
                }
            }
        }
    }

    /**
     * One stray per player, 8 blocks along +X.
     */
    private static void spawnStrays(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Stray stray = EntityType.STRAY.create(p.serverLevel());
            if (stray != null) {
                stray.moveTo(p.getX() + 8, p.getY(), p.getZ(), 0f, 0f);
                p.serverLevel().addFreshEntity(stray);
            }
        }
    }

    /**
     * A growl sound and 40 dragon breath particles per player; nothing is spawned.
     */
    private static void dragonRoar(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.serverLevel().playSound(null, p.blockPosition(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 1.5f, 0.7f);
            p.serverLevel().sendParticles(ParticleTypes.DRAGON_BREATH, p.getX(), p.getY() + 1, p.getZ(), 40, 2, 1, 2, 0.02);
        }
    }

    /**
     * Particles show only while the player's level time of day is strictly between 13000 and
     * 23000: 18000 shows them, 13000 and 12000 do not. Each player is judged by the clock of the
     * level they are in.
     */
    private static void aurora(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            long time = p.serverLevel().getDayTime() % 24000L;
            boolean night = time > 13000 && time < 23000;
            if (night) {
                p.serverLevel().sendParticles(ParticleTypes.END_ROD, p.getX(), p.getY() + 10, p.getZ(), 25, 4, 2, 4, 0.01);
                p.serverLevel().sendParticles(ParticleTypes.GLOW, p.getX(), p.getY() + 12, p.getZ(), 15, 5, 1, 5, 0.02);
            }
        }
    }

    /**
     * Uniform double in [-range, range): rndOffset(8) gives values from -8 up to but not including
     * 8.
     */
    private static double rndOffset(int range) {
        return ThreadLocalRandom.current().nextDouble(-range, range);
    }

    /**
     * Picks a point on a ring around center from a uniform angle and a whole-number distance from
     * minR to maxR inclusive, truncating the cosine and sine products toward zero. Y comes from
     * the WORLD_SURFACE heightmap, the first position above the highest non-air block. Example:
     * angle 0 and distance 500 from (0, 64, 0) gives X 500 and Z 0.
     */
    private static BlockPos randomSurface(ServerLevel level, BlockPos center, int minR, int maxR) {
        for (int i = 0; i < 24; i++) {
            double ang = ThreadLocalRandom.current().nextDouble() * Math.PI * 2;
            int dist = ThreadLocalRandom.current().nextInt(minR, maxR + 1);
            int x = center.getX() + (int) (Math.cos(ang) * dist);
            int z = center.getZ() + (int) (Math.sin(ang) * dist);
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
            return new BlockPos(x, y, z);
        }
        return null;
    }

    /**
     * Builds the message once from key and args and sends that same component to every online
     * player as a system message.
     */
    private static void broadcast(MinecraftServer server, String key, Object... args) {
        Component msg = PrefixUtil.lineEnglish(server, key, args);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.sendSystemMessage(msg);
        }
    }
}
