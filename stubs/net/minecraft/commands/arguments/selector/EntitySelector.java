// Stand-in for the host (Minecraft): not the real EntitySelector. Players only: a name/UUID, @p, @a, @r or @s.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final char kind;      // 'p', 'a', 'r', 's', or 0 for a name / UUID
    private final String name;

    private EntitySelector(char kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    /**
     * Reads no bracketed options such as [limit=2], which the game's selector parser accepts after
     * any selector.
     */
    public static EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw CommandSyntaxException.error("Missing selector type", reader);
            char c = reader.read();
            if (c == 'e') {
                reader.setCursor(start);
                throw CommandSyntaxException.error("Only players may be affected by this command, but the provided selector includes entities", reader);
            }
            if (c != 'p' && c != 'a' && c != 'r' && c != 's') {
                reader.setCursor(start);
                throw CommandSyntaxException.error("Unknown selector type '@" + c + "'", reader);
            }
            return new EntitySelector(c, null);
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        // Only 36-character text is tried as a UUID; the game tries UUID.fromString on any text,
        // so a shorter UUID form is read there but taken as a name here.
        if (text.isEmpty() || text.length() > 16 && parseUuid(text) == null) {
            reader.setCursor(start);
            throw CommandSyntaxException.error("Invalid name or UUID", reader);
        }
        return new EntitySelector((char) 0, text);
    }

    public int getMaxResults() { return kind == 'a' ? Integer.MAX_VALUE : 1; }
    public boolean usesSelector() { return kind != 0; }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector() && !source.hasPermission(2)) throw new SimpleCommandExceptionType(Component.literal("Selector not allowed")).create();
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> result = new ArrayList<>();
        switch (kind) {
            case 's' -> { if (source.getEntity() instanceof ServerPlayer p) result.add(p); }
            case 'a' -> result.addAll(all);
            case 'r' -> {
                List<ServerPlayer> candidates = all.stream().filter(p -> !p.isSpectator()).toList();
                if (!candidates.isEmpty()) result.add(candidates.get(ThreadLocalRandom.current().nextInt(candidates.size())));
            }
            case 'p' -> {
                double x, y, z;
                Entity e = source.getEntity();
                if (e != null) {
                    x = e.getX(); y = e.getY(); z = e.getZ();
                } else {
                    BlockPos spawn = source.getLevel().getSharedSpawnPos();
                    x = spawn.getX(); y = spawn.getY(); z = spawn.getZ();
                }
                all.stream().filter(p -> !p.isSpectator())
                        .min(Comparator.comparingDouble(p -> p.distanceToSqr(x, y, z))).ifPresent(result::add);
            }
            default -> {
                UUID uuid = parseUuid(name);
                ServerPlayer p = uuid != null ? source.getServer().getPlayerList().getPlayer(uuid)
                        : source.getServer().getPlayerList().getPlayerByName(name);
                if (p != null) result.add(p);
            }
        }
        return result;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) throw new SimpleCommandExceptionType(Component.translatable("argument.entity.notfound.player")).create();
        return players.get(0);
    }

    private static UUID parseUuid(String text) {
        try {
            return text.length() == 36 ? UUID.fromString(text) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override public String toString() { return kind != 0 ? "@" + kind : name; }
}
