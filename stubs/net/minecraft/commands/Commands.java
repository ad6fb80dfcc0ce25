// Stand-in for the host (Minecraft / NeoForge): not the real Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import standin.VanillaCommands;

/** The server's command dispatcher, made with the vanilla commands the mod leans on (VanillaCommands). */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) { VanillaCommands.register(dispatcher); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a typed command line; the leading "/" is dropped, as the real server does. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(command, source), command);
    }

    /** Posts CommandEvent (a cancelled one stops here), then executes; errors go to the source as failures. */
    public void performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            CommandEvent event = new CommandEvent(parse);
            if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
                if (event.getException() instanceof Exception e) throw e;
                return;
            }
            // Calls Brigadier's execute directly, without the game's execution context or its
            // limit on chained commands.
            dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.sendFailure(fromMessage(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getInput().length(), e.getCursor());
                // The game also gives this line a click event that suggests "/" plus the command.
                MutableComponent context = Component.empty().withStyle(ChatFormatting.GRAY);
                if (at > CommandSyntaxException.CONTEXT_AMOUNT) context.append("...");
                context.append(e.getInput().substring(Math.max(0, at - CommandSyntaxException.CONTEXT_AMOUNT), at));
                if (at < e.getInput().length()) {
                    context.append(Component.literal(e.getInput().substring(at)).withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                }
                context.append(Component.translatable("command.context.here").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.sendFailure(context);
            }
        } catch (Exception e) {
            // The game logs this through its logger and shows the exception's message as hover
            // text on command.failed; here it only goes to standard error.
            System.err.println("Command exception: /" + command);
            e.printStackTrace();
            source.sendFailure(Component.translatable("command.failed"));
        }
    }

    private static Component fromMessage(Message message) {
        return message instanceof Component c ? c : Component.literal(message.getString());
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
