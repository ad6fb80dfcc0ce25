// Stand-in for the host (Minecraft): not the real CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Out;

/** Who runs a command: an entity (usually a ServerPlayer) or, with a null entity, the server console. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) { this(server, entity, permissionLevel, false); }

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    /** The server console: no entity, permission level 4. */
    public static CommandSourceStack console(MinecraftServer server) { return new CommandSourceStack(server, null, 4); }

    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }

    /**
     * With no entity this is always the overworld; the game's source keeps its own level, which
     * /execute in can change.
     */
    public ServerLevel getLevel() {
        return entity != null && entity.level() instanceof ServerLevel level ? level : server.overworld();
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        // The game builds this error from the translatable key permissions.requires.player.
        throw new SimpleCommandExceptionType(Component.literal("A player is required to run this command here")).create();
    }

    public Component getDisplayName() { return entity != null ? entity.getDisplayName() : Component.literal("Server"); }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(server, entity, level, silent); }

    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(server, entity, permissionLevel, true); }

    public boolean isSilent() { return silent; }

    /** To the player, or printed as "[console] text" for the console. */
    public void sendSystemMessage(Component message) {
        if (entity instanceof ServerPlayer p) p.sendSystemMessage(message);
        else if (entity == null) Out.line("[console] " + message.getString());
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored; the game also relays the message to operators when it is
        // true.
        if (!silent) sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (!silent) sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) names.add(p.getGameProfile().getName());
        return names;
    }
}
