/*
 * Stacks same-type mobs that spawn in one chunk into a single host mob, keeping the stack size in
 * the host's persistent data and showing it as an "xN" custom name. prepareInitialJoin marks a mob
 * once and says whether it may be compressed, and compressInitialSpawn folds a single mob into the
 * biggest stack that has room. Later, onDeath respawns a full-health copy holding one fewer, and
 * inspectForSplit detaches a member that became tamed or got a name other than its label. The
 * three persistent-data keys tie these paths together.
 */
package com.mivivio.soleaapi.compression;

import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

public final class MobCompressionService {

    /**
     * Set by prepareInitialJoin and on every mob spawned by onDeath or inspectForSplit, so
     * prepareInitialJoin returns false for those copies.
     */
    private static final String TAG_PROCESSED = "soleaapi_compression_processed";
    /**
     * Stack size; a missing key reads as 0, which count() lifts to 1.
     */
    private static final String TAG_COUNT = "soleaapi_compression_count";
    /**
     * Set only by setCount, marking the custom name as the counter label rather than a name given
     * some other way.
     */
    private static final String TAG_GENERATED_NAME = "soleaapi_compression_name";

    private MobCompressionService() { }

    /** Marks the mob as processed; returns whether it should be considered for compression. */
    public static boolean prepareInitialJoin(Mob mob) {
        if (!(mob.level() instanceof ServerLevel)) {
            return false;
        }
        if (alreadyProcessed(mob)) {
            return false;
        }
        // Marking comes before the game rule check, so a mob that joins while the rule is off is
        // already marked and is not offered by this method again.
        markProcessed(mob);
        if (!mob.level().getGameRules().getBoolean(SoleaGameRules.MOBS_COMPRESSION)) {
            return false;
        }
        return !isSpecialMob(mob);
    }

    /** Merges the mob into the most-stacked same-type mob in its chunk, if one has room. */
    public static void compressInitialSpawn(Mob mob) {
        if (!(mob.level() instanceof ServerLevel level)) {
            return;
        }
        // A count above 1 means the mob is already a host, so only single mobs are merged and two
        // stacks never combine here.
        if (!mob.isAlive() || count(mob) > 1) {
            return;
        }
        if (!level.getGameRules().getBoolean(SoleaGameRules.MOBS_COMPRESSION)) {
            return;
        }
        if (isSpecialMob(mob)) {
            return;
        }
        int max = MobCompressionSettings.number(level.getServer());
        ChunkPos chunk = mob.chunkPosition();
        // The box spans the whole chunk column at full build height; block max coordinates are
        // inclusive, so +1 reaches the far edge, e.g. chunk x 1 spans 16 to 32.
        AABB chunkBox = new AABB(chunk.getMinBlockX(), level.getMinBuildHeight(), chunk.getMinBlockZ(),
                chunk.getMaxBlockX() + 1, level.getMaxBuildHeight(), chunk.getMaxBlockZ() + 1);

        // A host must be the same type, not special, and strictly below max so it can take one
        // more; the joining mob is excluded by identity.
        List<Mob> candidates = level.getEntitiesOfClass(Mob.class, chunkBox,
                other -> other != mob
                        && other.getType() == mob.getType()
                        && !isSpecialMob(other)
                        && count(other) < max);

        // With max 4 and stacks of 3 and 1, the 3 becomes "x4" and the new mob is discarded; the
        // next spawn skips the full 4 and raises the 1 to 2. With no candidate the mob stays
        // single.
        candidates.stream()
                .max(Comparator.comparingInt(MobCompressionService::count))
                .ifPresent(host -> {
                    setCount(host, count(host) + 1);
                    mob.discard();
                });
    }

    /** Spawns a full-health copy carrying the remaining stack count. */
    public static void onDeath(Mob dying) {
        int count = count(dying);
        if (count <= 1 || !(dying.level() instanceof ServerLevel level)) {
            return;
        }
        Entity created = dying.getType().create(level);
        if (!(created instanceof Mob replacement)) {
            return;
        }
        CompoundTag nbt = new CompoundTag();
        dying.saveWithoutId(nbt);
        // Removing the death and hurt timers and Health lets the copy load alive, and removing
        // UUID keeps it from sharing the identity of the dying mob.
        nbt.remove("DeathTime");
        nbt.remove("HurtTime");
        nbt.remove("Health");
        nbt.remove("UUID");
        // The copy carries the equipment on, so the dying mob drops none of it. Set after the save,
        // so the copy keeps its drop chances.
        for (EquipmentSlot slot : EquipmentSlot.values()) dying.setDropChance(slot, 0f);
        replacement.load(nbt);
        replacement.setUUID(UUID.randomUUID());
        replacement.moveTo(dying.getX(), dying.getY(), dying.getZ(), dying.getYRot(), dying.getXRot());
        replacement.setHealth(replacement.getMaxHealth());
        // These run after load, so they override whatever the loaded data held for the stack keys.
        markProcessed(replacement);
        // A stack of 4 respawns as "x3"; a stack of 2 respawns as a single mob, since setCount(1)
        // clears the count and label.
        setCount(replacement, count - 1);
        level.addFreshEntity(replacement);
    }

    /** Splits tamed or custom-named mobs off their stack. */
    public static void inspectForSplit(Mob mob) {
        int c = count(mob);
        if (c <= 1 || !(mob.level() instanceof ServerLevel level)) {
            return;
        }
        // Only a custom name that differs from the mob's own "xN" label counts as a real name.
        boolean named = mob.hasCustomName() && !expectedName(mob).equals(mob.getCustomName());
        boolean tamed = mob instanceof TamableAnimal tame && tame.isTame();
        if (!named && !tamed) {
            return;
        }
        // The tamed or named mob keeps its identity and becomes single, while a fresh default mob
        // at its position takes the other c - 1, e.g. a named stack of 5 spawns an "x4".
        Entity created = mob.getType().create(level);
        if (!(created instanceof Mob split)) {
            return;
        }
        split.moveTo(mob.getX(), mob.getY(), mob.getZ(), mob.getYRot(), mob.getXRot());
        markProcessed(split);
        setCount(split, c - 1);
        level.addFreshEntity(split);
        // The mob's own name survives here, because hasGeneratedName is false once the name no
        // longer matches the label.
        clearCount(mob);
    }

    public static int count(Mob mob) {
        int stored = mob.getPersistentData().getInt(TAG_COUNT);
        return Math.max(1, stored);
    }

    public static boolean hasGeneratedName(Mob mob) {
        // Both tests are needed: the flag survives a rename, but the name then no longer equals
        // the current label.
        return mob.getPersistentData().getBoolean(TAG_GENERATED_NAME)
                && expectedName(mob).equals(mob.getCustomName());
    }

    private static void setCount(Mob mob, int count) {
        // Counts of 1 or less remove the stack fields instead, so a stored count is always at
        // least 2.
        if (count <= 1) {
            clearCount(mob);
            return;
        }
        mob.getPersistentData().putInt(TAG_COUNT, count);
        mob.getPersistentData().putBoolean(TAG_GENERATED_NAME, true);
        mob.setCustomName(counterName(count));
        mob.setCustomNameVisible(true);
    }

    private static void clearCount(Mob mob) {
        // Read before TAG_COUNT is removed: for an "x2" mob, removing first makes count() return
        // 1, the expected "x1" would not match, and "x2" would stay visible.
        boolean generated = hasGeneratedName(mob);
        mob.getPersistentData().remove(TAG_COUNT);
        if (generated) {
            mob.setCustomName(null);
            mob.setCustomNameVisible(false);
        }
        mob.getPersistentData().remove(TAG_GENERATED_NAME);
    }

    private static Component expectedName(Mob mob) {
        return counterName(count(mob));
    }

    private static Component counterName(int count) {
        // Label checks use Component equality, which includes style, so changing the text or style
        // here makes labels already on mobs stop matching.
        return Component.literal("x" + count)
                .withStyle(ChatFormatting.BOLD, ChatFormatting.RED);
    }

    private static boolean alreadyProcessed(Mob mob) {
        return mob.getPersistentData().getBoolean(TAG_PROCESSED);
    }

    private static void markProcessed(Mob mob) {
        mob.getPersistentData().putBoolean(TAG_PROCESSED, true);
    }

    private static boolean isSpecialMob(Mob mob) {
        // NPC-flagged, miniboss-tagged, tamed, or really named mobs are never merged in or chosen
        // as hosts.
        return mob.getPersistentData().getBoolean("soleaapi_npc")
                || mob.getTags().contains("solea_miniboss")
                || (mob instanceof TamableAnimal tame && tame.isTame())
                || (mob.hasCustomName() && !hasGeneratedName(mob));
    }
}
