// Stand-in for the host (Minecraft): not the real ServerPlayer. What the player's client would show is printed
// (standin.Out): "[NAME] text" for messages, "[NAME actionbar] text" for overlay messages.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import standin.MenuPrinter;
import standin.Out;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), level.getSharedSpawnAngle(), profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** The level given when the player joined (PlayerList keeps it). */
    public int getPermissionLevel() { return server.getPlayerList().getPermissionLevel(getGameProfile()); }

    @Override
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, getPermissionLevel()); }

    // ---- what the client shows
    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (disconnected) return;
        Out.line("[" + getGameProfile().getName() + (overlay ? " actionbar] " : "] ") + message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) { sendSystemMessage(message, overlay); }

    /** Opens the menu: the provider makes it, it becomes containerMenu and is printed with the provider's title (standin.MenuPrinter). */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        // The real ServerPlayer also tells a spectator at this point that the container cannot be
        // opened; this stub just returns empty.
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        MenuPrinter.print(this, menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == null) return;
        menu.removed(this);
        // Here having no open menu means null, whereas the real ServerPlayer resets containerMenu
        // to its inventory menu and sends the client a close packet.
        if (containerMenu == menu) containerMenu = null;
    }

    // ---- moving
    /** Moves the player, to another level too (then PlayerChangedDimensionEvent is fired). */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (level != from) {
            from.removePlayerImmediately(this);
            setLevel(level);
            level.addDuringTeleport(this);
        }
        moveTo(x, y, z, yRot, xRot);
        if (level != from) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level.dimension()));
    }

    // ---- experience, as vanilla ServerPlayer (points are within the current level)
    public void setExperienceLevels(int level) { experienceLevel = level; }

    public void setExperiencePoints(int points) {
        float needed = getXpNeededForNextLevel();
        experienceProgress = Math.clamp(points / needed, 0.0F, (needed - 1.0F) / needed);
    }

    // ---- game mode, respawn point, connection

    @Override
    public boolean isSpectator() { return gameMode != null && gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    public BlockPos getRespawnPosition() { return respawnPosition; }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            respawnDimension = Level.OVERWORLD;
            respawnPosition = null;
            respawnAngle = 0.0F;
            respawnForced = false;
            return;
        }
        // Only the position is compared; the real ServerPlayer also compares the dimension, so the
        // same block in another dimension gets the message there but not here.
        if (sendMessage && !pos.equals(respawnPosition)) sendSystemMessage(Component.translatable("block.minecraft.set_spawn"));
        respawnDimension = dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = forced;
    }

    public boolean hasDisconnected() { return disconnected; }
    public void disconnect() { disconnected = true; }

    // ---- the player file (besides what Player saves): game mode, dimension, respawn point
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The real ServerPlayer writes more here, such as the previous game mode, the recipe book
        // and the ridden vehicle.
        super.addAdditionalSaveData(tag);
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().getId());
        tag.putString("Dimension", level().dimension().location().toString());
        if (respawnPosition != null) {
            tag.putInt("SpawnX", respawnPosition.getX());
            tag.putInt("SpawnY", respawnPosition.getY());
            tag.putInt("SpawnZ", respawnPosition.getZ());
            tag.putFloat("SpawnAngle", respawnAngle);
            tag.putBoolean("SpawnForced", respawnForced);
            tag.putString("SpawnDimension", respawnDimension.location().toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        gameMode.setGameModeForPlayer(GameType.byId(tag.getInt("playerGameType")));
        if (tag.contains("SpawnX")) {
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("SpawnDimension")));
            setRespawnPosition(dim, new BlockPos(tag.getInt("SpawnX"), tag.getInt("SpawnY"), tag.getInt("SpawnZ")),
                    tag.getFloat("SpawnAngle"), tag.getBoolean("SpawnForced"), false);
        }
    }
}
