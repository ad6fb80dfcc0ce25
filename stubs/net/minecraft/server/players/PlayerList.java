// Stand-in for the host (Minecraft): not the real PlayerList. Online players, their permission levels and
// their files (world/playerdata/<uuid>.dat, vanilla layout).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> permissions = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(new ArrayList<>(players)); }
    public int getPlayerCount() { return players.size(); }
    public int getMaxPlayers() { return 20; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** The permission level given when the profile joined (0 for a stranger). */
    public int getPermissionLevel(GameProfile profile) { return permissions.getOrDefault(profile.getId(), 0); }

    /**
     * A player joins: its file is loaded when there is one (level, position, inventory ...), else it starts at
     * the world spawn; it is added to its level and to the user cache.
     */
    public ServerPlayer placeNewPlayer(GameProfile profile, int permissionLevel) {
        permissions.put(profile.getId(), permissionLevel);
        CompoundTag tag = load(profile.getId());
        ServerLevel level = server.overworld();
        if (tag != null && tag.contains("Dimension")) {
            ServerLevel saved = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))));
            if (saved != null) level = saved;
        }
        ServerPlayer player = new ServerPlayer(server, level, profile); // at the world spawn
        if (tag != null) player.load(tag);
        server.getProfileCache().add(profile);
        players.add(player);
        level.addNewPlayer(player);
        return player;
    }

    /** A player leaves: its open menu is closed, its file saved, and it leaves its level and the list. */
    public void remove(ServerPlayer player) {
        player.closeContainer();
        save(player);
        player.disconnect();
        player.serverLevel().removePlayerImmediately(player);
        player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER); // as the host: the old entity is no longer alive
        players.remove(player);
    }

    public void saveAll() {
        for (ServerPlayer p : players) save(p);
    }

    /** Sends the player's active effects to clients in a real server; nothing to show here. */
    /** Sends the message to every player, as the action bar when overlay is set. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer p : getPlayers()) p.sendSystemMessage(message, overlay);
    }

    public void sendActivePlayerEffects(ServerPlayer player) { }

    private Path file(UUID id) { return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(id + ".dat"); }

    private CompoundTag load(UUID id) {
        Path file = file(id);
        if (!Files.isRegularFile(file)) return null;
        try {
            return NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            LogUtils.getLogger().warn("Failed to load player data for {}: {}", id, e.toString());
            return null;
        }
    }

    private void save(ServerPlayer player) {
        try {
            Path file = file(player.getUUID());
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), file);
        } catch (IOException e) {
            LogUtils.getLogger().warn("Failed to save player data for {}: {}", player.getGameProfile().getName(), e.toString());
        }
    }
}
