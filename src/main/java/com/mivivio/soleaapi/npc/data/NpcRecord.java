/*
 * Holds one NPC's persistent settings and converts them to and from an NBT compound, with `save`
 * and `load` using the same fixed keys. `load` starts from a fresh record and overwrites each
 * field from the tag, supplying fallbacks where a key is missing or empty. The trade list is
 * written and read through `NpcTrade.saveList` and `NpcTrade.loadList`, so only valid trades make
 * it through a save and load round trip.
 */
package com.mivivio.soleaapi.npc.data;

import com.mivivio.soleaapi.npc.NpcCommandExecutor;
import com.mivivio.soleaapi.npc.NpcFunction;
import com.mivivio.soleaapi.npc.NpcMessageMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Données persistantes d'un PNJ, stockées dans la NpcSavedData.
 */
public final class NpcRecord {

    /**
     * A new record gets a random id, but `load` replaces it with the stored one.
     */
    public UUID id = UUID.randomUUID();
    public String name = "npc";

    public ResourceKey<Level> dimension = Level.OVERWORLD;
    public BlockPos pos = BlockPos.ZERO;
    /** UUID de l'entité courante (null si aucune). */
    @Nullable
    public UUID entityUuid;

    /** Identifiant du type de villageois. */
    public String villagerType = "minecraft:plains";
    /** Identifiant de la profession. */
    public String profession = "minecraft:none";
    /** Niveau de carrière du villageois (1..5). */
    public int level = 1;

    /** Nom affiché. */
    public String displayName = "";

    public NpcFunction function = NpcFunction.NONE;
    public String command = "";
    public NpcCommandExecutor commandExecutor = NpcCommandExecutor.PLAYER;
    public String message = "";
    public NpcMessageMode messageMode = NpcMessageMode.CHAT;
    /**
     * The list is final, so callers edit it in place; invalid entries are silently dropped at the
     * next save.
     */
    public final List<NpcTrade> trades = new ArrayList<>();

    /** PNJ invulnérable (vrai par défaut). */
    public boolean invulnerable = true;
    /** Le PNJ regarde le joueur. */
    public boolean lookAtPlayer = false;
    /** Cooldown de la fonction, en secondes. */
    public int cooldownSeconds = 0;

    /**
     * Writes every field under fixed keys, and `load` reads the same keys back.
     */
    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", this.id);
        tag.putString("name", this.name);
        // The dimension is stored as its resource location string, for example
        // "minecraft:overworld" for the default.
        tag.putString("dim", this.dimension.location().toString());
        tag.putInt("x", this.pos.getX());
        tag.putInt("y", this.pos.getY());
        tag.putInt("z", this.pos.getZ());
        // The key is omitted when there is no current entity, and `load` only sets `entityUuid`
        // when `hasUUID` finds it, so null survives the round trip.
        if (this.entityUuid != null) tag.putUUID("entity", this.entityUuid);
        tag.putString("villagerType", this.villagerType);
        tag.putString("profession", this.profession);
        tag.putInt("level", this.level);
        tag.putString("displayName", this.displayName);
        // Enums are stored by constant name and read back through each enum's `fromString`.
        tag.putString("function", this.function.name());
        tag.putString("command", this.command);
        tag.putString("commandExecutor", this.commandExecutor.name());
        tag.putString("message", this.message);
        tag.putString("messageMode", this.messageMode.name());
        tag.put("trades", NpcTrade.saveList(this.trades, provider));
        tag.putBoolean("invulnerable", this.invulnerable);
        tag.putBoolean("lookAtPlayer", this.lookAtPlayer);
        tag.putInt("cooldownSeconds", this.cooldownSeconds);
        return tag;
    }

    /**
     * Builds a new record from a tag written by `save`, so any field missing from the tag falls
     * back as described below.
     */
    public static NpcRecord load(CompoundTag tag, HolderLookup.Provider provider) {
        NpcRecord r = new NpcRecord();
        r.id = tag.getUUID("id");
        r.name = tag.getString("name");
        r.dimension = ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse(tag.getString("dim")));
        r.pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
        if (tag.hasUUID("entity")) r.entityUuid = tag.getUUID("entity");
        r.villagerType = tag.getString("villagerType");
        // A missing key reads as an empty string, so this falls back to the registry key of the
        // plains villager type.
        if (r.villagerType.isEmpty()) {
            r.villagerType = BuiltInRegistries.VILLAGER_TYPE.getKey(
                    BuiltInRegistries.VILLAGER_TYPE.get(ResourceLocation.withDefaultNamespace("plains"))).toString();
        }
        r.profession = tag.getString("profession");
        // Same fallback as the villager type, here to the registry key of the "none" profession.
        if (r.profession.isEmpty()) {
            r.profession = BuiltInRegistries.VILLAGER_PROFESSION.getKey(
                    BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.withDefaultNamespace("none"))).toString();
        }
        // Clamps the career level to 1..5, for example a missing key (0) becomes 1 and a stored 7
        // becomes 5.
        r.level = Math.max(1, Math.min(5, tag.getInt("level")));
        r.displayName = tag.getString("displayName");
        r.function = NpcFunction.fromString(tag.getString("function"));
        r.command = tag.getString("command");
        r.commandExecutor = NpcCommandExecutor.fromString(tag.getString("commandExecutor"));
        r.message = tag.getString("message");
        r.messageMode = NpcMessageMode.fromString(tag.getString("messageMode"));
        r.trades.clear();
        // A missing or differently typed "trades" entry yields an empty list, and `loadList` also
        // discards trades that fail `isValid`.
        r.trades.addAll(NpcTrade.loadList(tag.getList("trades", Tag.TAG_COMPOUND), provider));
        // A missing key means true, matching the field default, while an explicitly stored false
        // is kept.
        r.invulnerable = !tag.contains("invulnerable") || tag.getBoolean("invulnerable");
        r.lookAtPlayer = tag.getBoolean("lookAtPlayer");
        // A missing key reads as 0, meaning no cooldown.
        r.cooldownSeconds = tag.getInt("cooldownSeconds");
        return r;
    }
}
