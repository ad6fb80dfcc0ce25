// Stand-in for the host: the vanilla commands the mod's jobs lean on (/gamerule, /msg with /tell and /w).
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Registers /gamerule, /msg with /tell and /w, and /team list on a dispatcher, with behaviour
 * close to vanilla except where noted below.
 */
public final class VanillaCommands {
    private VanillaCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        registerGameRule(d);
        registerMsg(d);
        registerTeam(d);
    }

    /** /gamerule RULE [VALUE] for every registered rule (op level 2). */
    private static void registerGameRule(CommandDispatcher<CommandSourceStack> d) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("gamerule").requires(s -> s.hasPermission(2));
        for (GameRules.Key<?> key : GameRules.keys().values()) root.then(ruleNode(key));
        d.register(root);
    }

    private static <T extends GameRules.Value<T>> LiteralArgumentBuilder<CommandSourceStack> ruleNode(GameRules.Key<T> key) {
        boolean bool = new GameRules().getRule(key) instanceof GameRules.BooleanValue;
        ArgumentType<?> type = bool ? BoolArgumentType.bool() : IntegerArgumentType.integer();
        return Commands.literal(key.getId())
                .executes(c -> queryRule(c.getSource(), key))
                .then(Commands.argument("value", type).executes(c -> setRule(c, key)));
    }

    private static <T extends GameRules.Value<T>> int setRule(CommandContext<CommandSourceStack> c, GameRules.Key<T> key) {
        CommandSourceStack source = c.getSource();
        T rule = source.getServer().getGameRules().getRule(key);
        if (rule instanceof GameRules.BooleanValue b) b.set(BoolArgumentType.getBool(c, "value"), source.getServer());
        else if (rule instanceof GameRules.IntegerValue i) i.set(IntegerArgumentType.getInteger(c, "value"), source.getServer());
        source.sendSuccess(() -> Component.translatable("commands.gamerule.set", key.getId(), rule.toString()), true);
        return result(rule);
    }

    private static <T extends GameRules.Value<T>> int queryRule(CommandSourceStack source, GameRules.Key<T> key) {
        T rule = source.getServer().getGameRules().getRule(key);
        source.sendSuccess(() -> Component.translatable("commands.gamerule.query", key.getId(), rule.toString()), false);
        return result(rule);
    }

    private static int result(GameRules.Value<?> rule) {
        if (rule instanceof GameRules.BooleanValue b) return b.get() ? 1 : 0;
        return rule instanceof GameRules.IntegerValue i ? i.get() : 0;
    }

    /** /msg TARGETS MESSAGE, with /tell and /w redirected to it. */
    private static void registerMsg(CommandDispatcher<CommandSourceStack> d) {
        // Unlike vanilla, which reads a message argument and sends player chat, this takes a
        // greedy plain string and sends system messages.
        LiteralCommandNode<CommandSourceStack> msg = d.register(Commands.literal("msg")
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(c -> whisper(c.getSource(), EntityArgument.getPlayers(c, "targets"),
                                        StringArgumentType.getString(c, "message"))))));
        d.register(Commands.literal("tell").redirect(msg));
        d.register(Commands.literal("w").redirect(msg));
    }

    private static int whisper(CommandSourceStack source, Collection<ServerPlayer> targets, String message) {
        Component text = Component.literal(message);
        for (ServerPlayer target : targets) {
            target.sendSystemMessage(Component.translatable("commands.message.display.incoming", source.getDisplayName(), text)
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
            // vanilla sends the echo through sendChatMessage, which a silent source skips
            if (!source.isSilent()) source.sendSystemMessage(Component.translatable("commands.message.display.outgoing", target.getDisplayName(), text)
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
        return targets.size();
    }

    /** /team list (op level 2): the scoreboard teams, as vanilla lists them. */
    private static void registerTeam(CommandDispatcher<CommandSourceStack> d) {
        // Only list exists here, unlike vanilla /team, which also has add, remove, join, leave,
        // modify and empty. It replies in literal English, where vanilla uses translation keys.
        d.register(Commands.literal("team").requires(s -> s.hasPermission(2))
                .then(Commands.literal("list").executes(c -> {
                    List<String> names = new ArrayList<>();
                    for (PlayerTeam t : c.getSource().getServer().getScoreboard().getPlayerTeams()) names.add("[" + t.getDisplayName().getString() + "]");
                    c.getSource().sendSuccess(() -> Component.literal(names.isEmpty() ? "There are no teams"
                            : "There are " + names.size() + " team(s): " + String.join(", ", names)), false);
                    return names.size();
                })));
    }
}
