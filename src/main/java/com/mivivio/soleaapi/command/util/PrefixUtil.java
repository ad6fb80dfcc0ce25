/*
 * Builds chat lines that start with a bracketed gold prefix, then sends them or wraps them in
 * command exceptions. The prefix text is read from server saved data under RUNTIME_PREFIX_KEY, and
 * the same default text is used when there is no server. lineForSource chooses between a body
 * localized for the player and an English body for non-player sources. send, ok and commandError
 * all route through lineForSource, so callers pick only a translation key and its arguments.
 */
package com.mivivio.soleaapi.command.util;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.lang.SoleaEnglishLang;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PrefixUtil {
    public static final String RUNTIME_PREFIX_KEY = "uiPrefix";

    private PrefixUtil() {
    }

    public static String getPrefixText(MinecraftServer server) {
        if (server == null) {
            return "SOLEA API";
        }
        return SoleaSavedData.get(server).runtimeString(RUNTIME_PREFIX_KEY, "SOLEA API");
    }

    /**
     * The prefix is read again on every call, so a changed prefix shows up in the next message.
     */
    public static MutableComponent bracket(MinecraftServer server) {
        String prefix = getPrefixText(server);
        return Component.literal("[")
                .withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal(prefix).withStyle(ChatFormatting.GOLD))
                .append(Component.literal("] ").withStyle(ChatFormatting.RESET));
    }

    /**
     * Builds a [PREFIX] line with a plain translatable body.
     */
    public static MutableComponent line(MinecraftServer server, String translationKey, Object... args) {
        return bracket(server).append(Component.translatable(translationKey, args));
    }

    /**
     * Same as {@link #line} but the body is always English (used for non-player sources).
     */
    public static MutableComponent lineEnglish(MinecraftServer server, String translationKey, Object... args) {
        return bracket(server).append(SoleaEnglishLang.translate(translationKey, args));
    }

    /**
     * Message for a specific player.
     */
    public static MutableComponent line(ServerPlayer player, String translationKey, Object... args) {
        // The cast assumes forPlayer returns a MutableComponent. Any other Component type would
        // throw ClassCastException here.
        return (MutableComponent) SoleaComponents.forPlayer(player, line(player.getServer(), translationKey, args));
    }

    public static MutableComponent lineForSource(CommandSourceStack src, String translationKey, Object... args) {
        // Only a ServerPlayer gets the per-player body. The console, command blocks and non-player
        // entities run through execute all get the English line.
        if (src.getEntity() instanceof ServerPlayer player) {
            return line(player, translationKey, args);
        }
        return lineEnglish(src.getServer(), translationKey, args);
    }

    public static void send(ServerPlayer player, String translationKey, Object... args) {
        player.sendSystemMessage(line(player, translationKey, args));
    }

    public static void send(CommandSourceStack src, String translationKey, Object... args) {
        Component line = lineForSource(src, translationKey, args);
        // Players receive the line directly. Other sources use sendSuccess with broadcast false,
        // so operators are not also notified.
        if (src.getEntity() instanceof ServerPlayer player) {
            player.sendSystemMessage(line);
            return;
        }
        src.sendSuccess(() -> line, false);
    }

    /**
     * Returns 1, Brigadier's success count, so a handler can return ok(...) directly.
     */
    public static int ok(CommandSourceStack src, String translationKey, Object... args) {
        send(src, translationKey, args);
        return 1;
    }

    public static CommandSyntaxException commandError(CommandSourceStack src, String translationKey, Object... args) {
        // The message is built before the exception is created, and Brigadier shows it as the
        // failure text. Callers must throw the returned exception themselves.
        return new SimpleCommandExceptionType(lineForSource(src, translationKey, args)).create();
    }

    public static CommandSyntaxException commandError(ServerPlayer player, String translationKey, Object... args) {
        return new SimpleCommandExceptionType(line(player, translationKey, args)).create();
    }

    /**
     * Appends a plain literal after the prefix bracket.
     */
    public static MutableComponent literalAfterBracket(MinecraftServer server, String plainAscii) {
        // The text is not translated, so every client sees it exactly as given.
        return bracket(server).append(Component.literal(plainAscii));
    }
}
