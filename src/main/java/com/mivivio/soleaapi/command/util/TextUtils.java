/*
 * Builds clickable chat components for teleport requests, home and warp lists, and trade requests.
 * Each button is a bold translatable label whose click runs a slash command, usually with the
 * relevant name appended. Hovering a button shows a translated hint. Most builders come in pairs:
 * a plain form returns the raw component, and a ServerPlayer overload passes it through
 * SoleaComponents.forPlayer for that player. tradeRequestMessage has only the player form and
 * applies forPlayer around the whole message itself.
 */
package com.mivivio.soleaapi.command.util;

import com.mivivio.soleaapi.lang.SoleaComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class TextUtils {
    private TextUtils() {
    }

    public static Component tpaRequestMessage(ServerPlayer target, String fromName, int expireSeconds) {
        // The prefix is taken from the target's own server before the message is adapted for that
        // player.
        return SoleaComponents.forPlayer(target, tpaRequestMessage(target.getServer(), fromName, expireSeconds));
    }

    /**
     * The message is the prefix, a gold header naming the sender, then a line with "  > ", accept,
     * a gray-spaced "|" and deny, and finally the expiry notice. Each part is separated by a
     * newline. A sender named "player1" gives an accept click of "/tpaccept player1". The deny
     * click runs a bare "/tpdeny" with no name. expireSeconds is only a translation argument and
     * is not checked here.
     */
    public static Component tpaRequestMessage(MinecraftServer server, String fromName, int expireSeconds) {
        MutableComponent header = Component.translatable("solea.tpa.request_line", Component.literal(fromName))
                .withStyle(ChatFormatting.GOLD);

        MutableComponent accept = Component.translatable("solea.tpa.click_accept")
                .withStyle(Style.EMPTY
                        .withBold(true)
                        .withColor(ChatFormatting.GREEN)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept " + fromName))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("solea.tpa.hover_accept"))));

        MutableComponent deny = Component.translatable("solea.tpa.click_deny")
                .withStyle(Style.EMPTY
                        .withBold(true)
                        .withColor(ChatFormatting.RED)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpdeny"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("solea.tpa.hover_deny"))));

        // The spacer literals around "|" are gray and the "|" is dark gray, which gives both
        // buttons the same padding.
        return PrefixUtil.bracket(server)
                .append(Component.literal("\n"))
                .append(header)
                .append(Component.literal("\n"))
                .append(Component.literal("  > ").withStyle(ChatFormatting.DARK_GRAY))
                .append(accept)
                .append(Component.literal("   ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal("|").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("   ").withStyle(ChatFormatting.GRAY))
                .append(deny)
                .append(Component.literal("\n"))
                .append(Component.translatable("solea.tpa.expires_in", expireSeconds)
                        .withStyle(ChatFormatting.DARK_GRAY));
    }

    public static Component homeClickLine(ServerPlayer player, String homeName) {
        return SoleaComponents.forPlayer(player, homeClickLine(homeName));
    }

    /**
     * Renders "  - name " in gray, followed by a bold aqua button. A homeName of "base" makes the
     * click run "/home base" and puts "base" into the hover hint.
     */
    public static Component homeClickLine(String homeName) {
        return Component.literal("  - " + homeName + " ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("solea.home.click_tp")
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.AQUA)
                                .withBold(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home " + homeName))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        Component.translatable("solea.home.hover_tp", homeName)))));
    }

    public static Component adminHomeClickLine(ServerPlayer viewer, String playerName, String homeName) {
        return SoleaComponents.forPlayer(viewer, adminHomeClickLine(playerName, homeName));
    }

    public static Component adminHomeClickLine(String playerName, String homeName) {
        // Player name "player1" and home "base" give "/solea home tpto player1 base". The hover
        // hint receives both names in that order.
        String cmd = "/solea home tpto " + playerName + " " + homeName;
        return Component.literal("  - " + homeName + " ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("solea.home.admin_click_tp")
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.GOLD)
                                .withBold(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        Component.translatable("solea.home.admin_hover_tp", playerName, homeName)))));
    }

    public static Component warpClickLine(ServerPlayer player, String warpName) {
        return SoleaComponents.forPlayer(player, warpClickLine(warpName));
    }

    /**
     * Has the same shape as homeClickLine, but is light purple and runs "/warp name".
     */
    public static Component warpClickLine(String warpName) {
        return Component.literal("  - " + warpName + " ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("solea.warp.click_tp")
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.LIGHT_PURPLE)
                                .withBold(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/warp " + warpName))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        Component.translatable("solea.warp.hover_tp", warpName)))));
    }

    /**
     * Same layout as the tpa request without the expiry line, using /tradeaccept and /tradedeny.
     */
    public static Component tradeRequestMessage(ServerPlayer target, String fromName) {
        // The prefix comes from the target's server. The click commands follow the tpa pattern:
        // accept carries the sender's name in /tradeaccept, while deny runs a bare /tradedeny.
        MutableComponent header = Component.translatable("solea.trade.request_line", Component.literal(fromName))
                .withStyle(ChatFormatting.GOLD);

        MutableComponent accept = Component.translatable("solea.trade.click_accept")
                .withStyle(Style.EMPTY
                        .withBold(true)
                        .withColor(ChatFormatting.GREEN)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tradeaccept " + fromName))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("solea.trade.hover_accept"))));

        MutableComponent deny = Component.translatable("solea.trade.click_deny")
                .withStyle(Style.EMPTY
                        .withBold(true)
                        .withColor(ChatFormatting.RED)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tradedeny"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("solea.trade.hover_deny"))));

        return SoleaComponents.forPlayer(target, PrefixUtil.bracket(target.getServer())
                .append(Component.literal("\n"))
                .append(header)
                .append(Component.literal("\n"))
                .append(Component.literal("  > ").withStyle(ChatFormatting.DARK_GRAY))
                .append(accept)
                .append(Component.literal("   ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal("|").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("   ").withStyle(ChatFormatting.GRAY))
                .append(deny));
    }

}
