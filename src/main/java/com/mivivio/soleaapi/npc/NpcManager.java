/*
 * Keeps each saved NPC record bound to one tagged villager in its dimension and decides what
 * happens when a player clicks that villager. Records come from NpcSavedData. spawnOrRefresh and
 * deduplicate gather the tagged villagers for a record, keep the one whose UUID the record
 * remembers (or else the first found), discard the rest, spawn a new villager when none is loaded,
 * and push the record's settings onto it. handlePlayerInteract is the click entry point: it maps
 * the villager back to its record through the persistent tag, checks the per-player cooldown map
 * shared by all NPCs, then opens a shop, runs a command or sends a message. lookAtPlayers turns
 * each eligible NPC toward the nearest player once per call.
 */
package com.mivivio.soleaapi.npc;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.SoleaApi;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.data.NpcTrade;
import com.mivivio.soleaapi.npc.data.NpcTradeKind;
import com.mivivio.soleaapi.npc.menu.NpcEditMenu;
import com.mivivio.soleaapi.npc.menu.NpcShopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Coordinates NPC entities in the world: spawning the backing villager,
 * restoring them from saved data, and opening trades, running
 * commands or sending messages when a player talks to one.
 *
 * <p>Spawned entities are flagged via persistent NBT (see {@link #tagEntity}) so
 * they can be recognised on click and re-bound after a server restart even
 * when the UUID changed.
 */
public final class NpcManager {
    /** Entity NBT key holding the NPC id of a Solea NPC villager. */
    public static final String ENTITY_TAG_ID = "soleaapi_npc_id";

    /** Last click time (epoch millis) of each player on each NPC. */
    private static final Map<UUID, Map<UUID, Long>> COOLDOWNS = new HashMap<>();

    /**
     * Static-only holder; no instances are created.
     */
    private NpcManager() {}

    /* ----------------------------------------------------------------- lifecycle */

    /** Creates an NPC at the invoking admin's location. */
    public static NpcRecord create(ServerPlayer admin, String name) {
        // Uses the admin's block position, so the NPC stands on the block the admin occupies
        // rather than at their exact coordinates.
        return createAt(admin, name, admin.blockPosition());
    }

    /**
     * Returns null when the normalized name is already taken or the per-world limit is reached;
     * otherwise the record is stored and its villager spawned.
     */
    public static NpcRecord createAt(ServerPlayer admin, String name, BlockPos pos) {
        NpcSavedData data = NpcSavedData.get(admin.getServer());
        String normalized = NpcSavedData.normalizeName(name);
        // Uniqueness is checked on the normalized form, while the stored name below is only
        // trimmed.
        if (data.nameExists(normalized)) return null;
        // With >= creation is refused once the count equals the limit; with a limit of 10 and 10
        // records, the 11th call returns null.
        if (data.count() >= Config.NPC_MAX_PER_WORLD.get()) return null;

        NpcRecord record = new NpcRecord();
        // The random id is the stable key written into the villager's NBT tag; entityUuid is
        // filled in later by spawnOrRefresh.
        record.id = UUID.randomUUID();
        record.name = name.trim();
        record.dimension = admin.level().dimension();
        record.pos = pos;
        // Default display name = NPC name (user can rename later).
        record.displayName = record.name;
        // Added before spawning, so the record is kept even when its dimension is not loaded and
        // no villager appears.
        data.add(record);

        spawnOrRefresh(admin.getServer(), record);
        return record;
    }

    /**
     * Discards every tagged villager for the record before dropping the record; it always reports
     * true.
     */
    public static boolean delete(MinecraftServer server, NpcRecord record) {
        removeEntity(server, record);
        NpcSavedData.get(server).remove(record);
        return true;
    }

    /** Ensures every persisted NPC has its villager present — removes duplicates first. */
    public static void respawnAll(MinecraftServer server) {
        // deduplicate clears entityUuid when no villager is found, so spawnOrRefresh then spawns a
        // fresh one and records its UUID.
        for (NpcRecord record : NpcSavedData.get(server).all()) {
            deduplicate(server, record);
            spawnOrRefresh(server, record);
        }
    }

    /**
     * Removes extra villagers that share the same NPC tag.
     * Keeps the entity whose UUID matches {@link NpcRecord#entityUuid}.
     */
    public static void deduplicate(MinecraftServer server, NpcRecord record) {
        List<Villager> matches = findAllEntities(server, record);
        // No villager is loaded, so the stale entity UUID is forgotten and a later spawn can
        // record the new one.
        if (matches.isEmpty()) {
            record.entityUuid = null;
            NpcSavedData.get(server).setDirty();
            return;
        }
        // The default keeper is the first match: the UUID lookup result when that succeeded,
        // otherwise the first villager in area-search order.
        Villager keep = matches.get(0);
        if (record.entityUuid != null) {
            for (Villager villager : matches) {
                if (record.entityUuid.equals(villager.getUUID())) {
                    keep = villager;
                    break;
                }
            }
        }
        record.entityUuid = keep.getUUID();
        // Reference comparison: every tagged copy other than the keeper is removed from the world.
        for (Villager villager : matches) {
            if (villager != keep) villager.discard();
        }
        NpcSavedData.get(server).setDirty();
    }

    /**
     * Finds or spawns the NPC's villager in the loaded world and applies the
     * record's settings to it.
     */
    public static void spawnOrRefresh(MinecraftServer server, NpcRecord record) {
        // An unknown or unloaded dimension spawns nothing and leaves entityUuid unchanged.
        ServerLevel level = server.getLevel(record.dimension);
        if (level == null) return;
        // Search in the level where the NPC lives.
        List<Villager> existing = findAllEntities(server, record);
        Villager villager = null;
        if (!existing.isEmpty()) {
            // Same choice as deduplicate: prefer the remembered UUID, else take the first match,
            // and discard the others.
            villager = existing.get(0);
            if (record.entityUuid != null) {
                for (Villager candidate : existing) {
                    if (record.entityUuid.equals(candidate.getUUID())) {
                        villager = candidate;
                        break;
                    }
                }
            }
            record.entityUuid = villager.getUUID();
            for (int i = 0; i < existing.size(); i++) {
                if (existing.get(i) != villager) existing.get(i).discard();
            }
            NpcSavedData.get(server).setDirty();
        }
        if (villager == null) {
            // Untagged villagers within reach of the spot are cleared first, so the new villager
            // is the only one standing there.
            purgeUntaggedAt(level, record.pos);
            villager = EntityType.VILLAGER.create(level);
            // create can return null; the record is then left without an entity.
            if (villager == null) return;
            // Adding 0.5 centres the villager on the block; pos (10, 64, -3) gives (10.5, 64,
            // -2.5), facing yaw 0.
            villager.moveTo(record.pos.getX() + 0.5, record.pos.getY(), record.pos.getZ() + 0.5, 0f, 0f);
            level.addFreshEntity(villager);
            record.entityUuid = villager.getUUID();
            NpcSavedData.get(server).setDirty();
        }
        // Settings are applied on every call, so edits to the record show up on the next refresh.
        applySettings(villager, record);
    }

    /** Removes leftover untagged villagers stacked on the NPC position. */
    private static void purgeUntaggedAt(ServerLevel level, BlockPos pos) {
        // A one-block box grown by 1.5 on every side, giving a 4x4x4 region around the NPC block.
        AABB box = new AABB(pos).inflate(1.5);
        for (Villager villager : level.getEntitiesOfClass(Villager.class, box)) {
            // Only villagers without an NPC tag are removed; tagged NPCs, including other records'
            // villagers, are left alone.
            if (getNpcId(villager) == null) {
                villager.discard();
            }
        }
    }

    private static void applySettings(Villager villager, NpcRecord record) {
        // Without AI the villager cannot wander or path away from its stored position.
        villager.setNoAi(true);
        villager.setSilent(true);
        villager.setInvulnerable(record.invulnerable);
        // Marks the villager as persistent so it does not despawn.
        villager.setPersistenceRequired();
        // An empty display name hides the nameplate and clears the custom name.
        villager.setCustomNameVisible(!record.displayName.isEmpty());
        if (!record.displayName.isEmpty()) {
            villager.setCustomName(LegacyColorText.toComponent(record.displayName));
        } else {
            villager.setCustomName(null);
        }
        // Unknown type or profession ids fall back to plains and none through the resolve helpers;
        // the record's level is passed through as is.
        villager.setVillagerData(new VillagerData(
            resolveType(record.villagerType),
            resolveProfession(record.profession),
            record.level
        ));
        // Tag the villager so we can recover it after a restart even if the UUID changed.
        tagEntity(villager, record.id);

        // Merchant offers (only meaningful for TRADER, ignored otherwise).
        if (record.function == NpcFunction.TRADER) {
            // Rebuilt from the record each time, so only valid ITEM trades reach the villager.
            villager.setOffers(buildOffers(record));
        } else {
            // For non-traders, make sure no stale offers leak into the world.
            villager.setOffers(new MerchantOffers());
        }

        // When lookAtPlayer is false, the speed attribute is not touched here.
        if (record.lookAtPlayer) {
            // Zero movement speed so the villager stays in place while turning.
            villager.getAttribute(Attributes.MOVEMENT_SPEED)
                .setBaseValue(0.0);
        }
    }

    private static VillagerType resolveType(String id) {
        // tryParse returns null for malformed ids; a malformed id and an id missing from the
        // registry both yield PLAINS.
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null) return VillagerType.PLAINS;
        return BuiltInRegistries.VILLAGER_TYPE.getOptional(loc).orElse(VillagerType.PLAINS);
    }

    private static VillagerProfession resolveProfession(String id) {
        // A malformed id and an unregistered id both fall back to NONE.
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null) return VillagerProfession.NONE;
        return BuiltInRegistries.VILLAGER_PROFESSION.getOptional(loc).orElse(VillagerProfession.NONE);
    }

    /* -------------------------------------------------------------- entity tag */

    public static void tagEntity(Villager villager, UUID npcId) {
        // Persistent data is saved with the entity, so the tag survives restarts; getNpcId
        // requires both the boolean flag and the id.
        CompoundTag tag = villager.getPersistentData();
        tag.putBoolean("soleaapi_npc", true);
        tag.putUUID(ENTITY_TAG_ID, npcId);
    }

    @Nullable
    public static UUID getNpcId(Villager villager) {
        CompoundTag tag = villager.getPersistentData();
        // A missing flag reads as false, so untagged villagers give null.
        if (!tag.getBoolean("soleaapi_npc")) return null;
        if (!tag.hasUUID(ENTITY_TAG_ID)) return null;
        return tag.getUUID(ENTITY_TAG_ID);
    }

    @Nullable
    public static NpcRecord findByEntity(Villager villager) {
        UUID id = getNpcId(villager);
        if (id == null) return null;
        // Null when the tag names an id no longer in saved data, for example after the record was
        // deleted.
        return NpcSavedData.get(villager.getServer()).getById(id);
    }

    /**
     * Collects only loaded villagers carrying this record's id: first the one behind the
     * remembered UUID, then any found in a large box around pos. Returns an empty list when the
     * dimension is missing.
     */
    private static List<Villager> findAllEntities(MinecraftServer server, NpcRecord record) {
        List<Villager> found = new ArrayList<>();
        ServerLevel level = server.getLevel(record.dimension);
        if (level == null) return found;
        if (record.entityUuid != null) {
            Entity byUuid = level.getEntity(record.entityUuid);
            // The tag check stops a UUID that now belongs to another entity from being taken as
            // this NPC.
            if (byUuid instanceof Villager villager && record.id.equals(getNpcId(villager))) {
                found.add(villager);
            }
        }
        // Inflating by 128 gives a box 257 blocks wide on each axis, centred on pos, so a villager
        // pushed away from its spot is still found.
        AABB search = new AABB(record.pos).inflate(128);
        for (Villager villager : level.getEntitiesOfClass(Villager.class, search)) {
            // The contains check keeps the villager already found by UUID from being listed twice.
            if (record.id.equals(getNpcId(villager)) && !found.contains(villager)) {
                found.add(villager);
            }
        }
        return found;
    }

    @Nullable
    private static Villager findEntity(MinecraftServer server, NpcRecord record) {
        List<Villager> all = findAllEntities(server, record);
        // The first entry prefers the remembered UUID, matching the choice spawnOrRefresh makes.
        return all.isEmpty() ? null : all.get(0);
    }

    private static void removeEntity(MinecraftServer server, NpcRecord record) {
        for (Villager villager : findAllEntities(server, record)) {
            villager.discard();
        }
        // Saved data is not marked dirty here; callers either mark it themselves or remove the
        // record.
        record.entityUuid = null;
    }

    /* ----------------------------------------------------------------- trades */

    public static boolean hasMoneyTrades(NpcRecord record) {
        // True if any valid trade uses money; invalid trades are ignored.
        for (NpcTrade trade : record.trades) {
            if (trade.isValid() && trade.usesMoney()) return true;
        }
        return false;
    }

    public static MerchantOffers buildOffers(NpcRecord record) {
        MerchantOffers offers = new MerchantOffers();
        for (NpcTrade trade : record.trades) {
            if (!trade.isValid()) continue;
            // Only ITEM trades become merchant offers; money trades are handled by the shop menu
            // instead.
            if (trade.kind == NpcTradeKind.ITEM) {
                offers.add(trade.toMerchantOffer());
            }
        }
        return offers;
    }

    /** Opens the vanilla merchant screen for a TRADER NPC. */
    public static void openMerchant(ServerPlayer player, NpcRecord record) {
        // When no villager is loaded, one respawn is attempted before looking again.
        Villager found = findEntity(player.getServer(), record);
        if (found == null) {
            spawnOrRefresh(player.getServer(), record);
            found = findEntity(player.getServer(), record);
        }
        if (found == null) {
            PrefixUtil.send(player, "solea.npc.missing_entity");
            return;
        }
        Villager villager = found;
        MerchantOffers offers = buildOffers(record);
        // An empty offer list would open a blank trade screen, so the player gets a message
        // instead.
        if (offers.isEmpty()) {
            PrefixUtil.send(player, "solea.npc.no_trades");
            return;
        }
        // Fresh offers from the record replace whatever the villager currently holds.
        villager.setOffers(offers);
        villager.setTradingPlayer(player);
        // Falls back to the raw NPC name when no display name comes back.
        Component title = villager.getDisplayName() != null
            ? villager.getDisplayName()
            : Component.literal(record.name);
        // The menu wraps the live villager, so trades made in it act on that entity.
        player.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new MerchantMenu(id, inv, villager),
            SoleaComponents.forPlayer(player, title)
        ));
    }

    /* -------------------------------------------------------- function exec */

    /** Executes the NPC's configured command as the clicker or the console (with @p replacement). */
    public static void runCommand(ServerPlayer clicker, NpcRecord record) {
        // isBlank treats a whitespace-only command as missing too.
        if (record.command.isBlank()) {
            PrefixUtil.send(clicker, "solea.npc.no_command");
            return;
        }
        // Strip a leading '/' if present.
        String cmd = record.command.trim();
        if (cmd.startsWith("/")) cmd = cmd.substring(1);
        // @p / @s substitution so admins can write `tp @p ...` without typing the player name.
        cmd = cmd.replace("@p", clicker.getScoreboardName()).replace("@s", clicker.getScoreboardName());
        MinecraftServer server = clicker.getServer();
        try {
            // CONSOLE runs at permission level 4 with output suppressed; any other executor runs
            // with the clicker's own source and permissions.
            if (record.commandExecutor == NpcCommandExecutor.CONSOLE) {
                CommandSourceStack source = server.createCommandSourceStack()
                    .withPermission(4)
                    .withSuppressedOutput();
                server.getCommands().performPrefixedCommand(source, cmd);
            } else {
                server.getCommands().performPrefixedCommand(clicker.createCommandSourceStack(), cmd);
            }
        } catch (Exception e) {
            SoleaApi.LOGGER.warn("NPC command failed for {}: {}", record.name, cmd, e);
            PrefixUtil.send(clicker, "solea.npc.command_failed");
        }
    }

    /** Sends the configured welcome message to the player, obeying {@link NpcMessageMode}. */
    public static void sendMessage(ServerPlayer player, NpcRecord record) {
        // An empty message sends nothing in any mode.
        if (record.message.isEmpty()) return;
        // Colour codes become real chat formatting.
        Component text = LegacyColorText.toComponent(record.message);
        text = SoleaComponents.forPlayer(player, text);
        switch (record.messageMode) {
            case ACTIONBAR -> player.displayClientMessage(text, true);
            case TITLE -> {
                // Fade in 10, stay 70 and fade out 20 ticks; the empty subtitle clears any
                // subtitle still shown.
                player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
                player.connection.send(new ClientboundSetTitleTextPacket(text));
                player.connection.send(new ClientboundSetSubtitleTextPacket(Component.empty()));
            }
            case CHAT -> player.sendSystemMessage(text);
        }
    }

    /* --------------------------------------------------------------- cooldown */

    public static boolean isOnCooldown(ServerPlayer player, NpcRecord record) {
        // A zero or negative cooldown disables the check entirely.
        if (record.cooldownSeconds <= 0) return false;
        Map<UUID, Long> map = COOLDOWNS.get(player.getUUID());
        if (map == null) return false;
        Long last = map.get(record.id);
        if (last == null) return false;
        // With cooldownSeconds 5 and a click 3000 ms ago, 3000 < 5000, so the NPC is still cooling
        // down; the long multiplier keeps large second counts from overflowing int.
        return System.currentTimeMillis() - last < record.cooldownSeconds * 1000L;
    }

    public static void markCooldown(ServerPlayer player, NpcRecord record) {
        if (record.cooldownSeconds <= 0) return;
        // The inner map for each player is created on first use, and later clicks overwrite the
        // stored time.
        COOLDOWNS.computeIfAbsent(player.getUUID(), u -> new HashMap<>()).put(record.id, System.currentTimeMillis());
    }

    /* -------------------------------------------------- right/shift interact */

    /**
     * Handles a right-click on a Solea-tagged villager.
     * @param adminEdit when true, opens the edit GUI instead of running the function
     *                  (so admins can edit without triggering).
     */
    public static void handlePlayerInteract(ServerPlayer player, Villager villager, boolean adminEdit) {
        // Villagers without a tag, or whose record is gone, are ignored.
        NpcRecord record = findByEntity(villager);
        if (record == null) return;

        // Edit mode neither checks nor marks the cooldown.
        if (adminEdit) {
            NpcEditMenu.open(player, record.id);
            return;
        }
        if (isOnCooldown(player, record)) {
            PrefixUtil.send(player, "solea.npc.cooldown");
            return;
        }
        // The cooldown is checked before dispatch and marked after it, so a failed command or an
        // empty shop still starts it.
        switch (record.function) {
            case TRADER -> {
                // Order: the money shop when money trades exist and money is enabled; else the
                // merchant screen if item offers exist; else a money-disabled notice when only
                // money trades exist; otherwise openMerchant, which reports that there are no
                // trades.
                if (hasMoneyTrades(record) && MoneyService.isEnabled(player)) {
                    NpcShopMenu.open(player, record.id);
                } else if (!buildOffers(record).isEmpty()) {
                    openMerchant(player, record);
                } else if (hasMoneyTrades(record)) {
                    PrefixUtil.send(player, "solea.money.disabled");
                } else {
                    openMerchant(player, record);
                }
            }
            case COMMAND -> runCommand(player, record);
            case MESSAGE -> sendMessage(player, record);
            // Other functions do nothing here but still mark the cooldown.
            default -> {}
        }
        markCooldown(player, record);
    }

    /* ----------------------------------------------------------- teleport helper */

    public static void teleportNpcTo(ServerPlayer admin, NpcRecord record) {
        // A villager left in the old dimension would stay there as a second copy of the NPC.
        if (!record.dimension.equals(admin.level().dimension())) removeEntity(admin.getServer(), record);
        // The record stores the admin's block position, while an existing villager is moved to the
        // admin's exact coordinates and rotation.
        record.pos = admin.blockPosition();
        record.dimension = admin.level().dimension();
        // Searched with the updated position and dimension; after a dimension change the old copy
        // is already gone, so a new villager is spawned.
        Villager villager = findEntity(admin.getServer(), record);
        if (villager != null) {
            villager.moveTo(admin.getX(), admin.getY(), admin.getZ(), admin.getYRot(), admin.getXRot());
        } else {
            spawnOrRefresh(admin.getServer(), record);
        }
        NpcSavedData.get(admin.getServer()).setDirty();
    }

    /* ---------------------------------------------------- look-at-player tick */

    /** Rotates each look-at-player NPC towards the nearest player within 64 blocks. */
    public static void lookAtPlayers(MinecraftServer server) {
        for (NpcRecord record : NpcSavedData.get(server).all()) {
            if (!record.lookAtPlayer) continue;
            Villager villager = findEntity(server, record);
            if (villager == null) continue;
            ServerLevel level = server.getLevel(record.dimension);
            if (level == null) continue;
            ServerPlayer nearest = null;
            // Squared limit 64 * 64 = 4096 is compared with distanceToSqr, so no square roots are
            // needed.
            double best = 64 * 64;
            for (ServerPlayer player : level.players()) {
                // Dead players and spectators are never chosen.
                if (!player.isAlive() || player.isSpectator()) continue;
                double dist = player.distanceToSqr(villager);
                if (dist < best) {
                    best = dist;
                    nearest = player;
                }
            }
            if (nearest == null) continue;
            double dx = nearest.getX() - villager.getX();
            double dy = nearest.getEyeY() - villager.getEyeY();
            double dz = nearest.getZ() - villager.getZ();
            double horiz = Math.sqrt(dx * dx + dz * dz);
            // atan2(-dx, dz) in degrees gives Minecraft yaw: a player due south (dx 0, dz > 0)
            // gives 0, and a player due east (dx > 0, dz 0) gives -90.
            float yaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
            // Pitch is negative when looking up; a player 1 block higher at 1 block horizontal
            // distance gives -45. A player almost straight overhead is treated as level.
            float pitch = horiz < 0.001 ? 0f : (float) -(Math.atan2(dy, horiz) * (180.0 / Math.PI));
            villager.setYRot(yaw);
            villager.setXRot(pitch);
            // All three yaw values are set so the head and body turn together with the entity.
            villager.setYHeadRot(yaw);
            villager.setYBodyRot(yaw);
        }
    }

    /* --------------------------------------------------------------- registry */

    public static List<String> villagerTypeIds() {
        // Sorted alphabetically so the cycle order stays stable.
        return BuiltInRegistries.VILLAGER_TYPE.holders()
            .map(h -> h.key().location().toString())
            .sorted()
            .toList();
    }

    public static List<String> professionIds() {
        return BuiltInRegistries.VILLAGER_PROFESSION.holders()
            .map(h -> h.key().location().toString())
            .sorted()
            .toList();
    }

    public static String typeId(VillagerType type) {
        return BuiltInRegistries.VILLAGER_TYPE.getKey(type).toString();
    }

    public static String professionId(VillagerProfession profession) {
        return BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession).toString();
    }

    public static String cycleType(String current) {
        List<String> ids = villagerTypeIds();
        if (ids.isEmpty()) return current;
        // An id not in the list gives indexOf -1, so the cycle starts at the first id; with 3 ids,
        // index 2 wraps to (2 + 1) % 3 = 0.
        int idx = ids.indexOf(current);
        return ids.get((idx + 1) % ids.size());
    }

    public static String cycleProfession(String current) {
        List<String> ids = professionIds();
        if (ids.isEmpty()) return current;
        // The same wrap rule as cycleType applies, over profession ids.
        int idx = ids.indexOf(current);
        return ids.get((idx + 1) % ids.size());
    }
}
