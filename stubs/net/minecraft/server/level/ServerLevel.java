// Stand-in for the host (Minecraft): not the real ServerLevel.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(server, dimension);
        this.dataStorage = new DimensionDataStorage(dataFolder, server.registryAccess());
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public Iterable<Entity> getAllEntities() { return liveEntities(); }

    public Entity getEntity(UUID id) {
        for (Entity e : liveEntities()) if (e.getUUID().equals(id)) return e;
        return null;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** A joining player: fires EntityJoinLevelEvent like any entity (cancelling it is ignored for players). */
    public void addNewPlayer(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this));
        if (!entities.contains(player)) entities.add(player);
    }

    /** A player arriving from another level. */
    public void addDuringTeleport(Entity entity) { if (!entities.contains(entity)) entities.add(entity); }

    /** A player leaving this level (quit or change of level); the player itself is not marked removed. */
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    /** Nothing is drawn; gives the number of players within 32 blocks who would see them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        int seen = 0;
        for (ServerPlayer p : players()) if (p.distanceToSqr(x, y, z) < 32 * 32) seen++;
        return seen;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) { getServer().setWorldSpawn(pos, angle); }
}
