/*
 * Registers the trade commands. Each one checks that the caller is a player and, for request and
 * accept, that trading is switched on in the caller's level through TradeRules, then hands the
 * work to TradeManager. A source that is not a player gets 0 and no message.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.trade.TradeManager;
import com.mivivio.soleaapi.trade.TradeRules;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public final class TradeCommands {
    private TradeCommands(){}

    public static void register(CommandDispatcher<CommandSourceStack> d){
        d.register(Commands.literal("trade")
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> request(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))));

        // /tradeaccept needs the requester's name, and there is no form without an argument.
        d.register(Commands.literal("tradeaccept")
                .then(Commands.argument("from", EntityArgument.player())
                        .executes(ctx -> accept(ctx.getSource(), EntityArgument.getPlayer(ctx, "from")))));

        d.register(Commands.literal("tradedeny")
                .executes(ctx -> deny(ctx.getSource())));
    }

    private static int request(CommandSourceStack src, ServerPlayer target){
        if (!(src.getEntity() instanceof ServerPlayer from)) return 0;

        // The TradeRules switch is read from the level the caller is currently in.
        if (!TradeRules.isEnabled(from.serverLevel())) {
            PrefixUtil.send(from, "solea.trade.disabled");
            return 0;
        }

        // Comparing UUIDs stops a player from opening a trade with themselves.
        if (from.getUUID().equals(target.getUUID())) {
            PrefixUtil.send(from, "solea.trade.self");
            return 0;
        }

        TradeManager.request(from, target);
        return 1;
    }

    private static int accept(CommandSourceStack src, ServerPlayer from){
        if (!(src.getEntity() instanceof ServerPlayer to)) return 0;

        if (!TradeRules.isEnabled(to.serverLevel())) {
            PrefixUtil.send(to, "solea.trade.disabled");
            return 0;
        }

        // A false result from TradeManager.accept is reported as no pending request from the named
        // player.
        if (!TradeManager.accept(to, from)) {
            PrefixUtil.send(to, "solea.trade.no_request", from.getScoreboardName());
            return 0;
        }
        return 1;
    }

    private static int deny(CommandSourceStack src){
        if (!(src.getEntity() instanceof ServerPlayer to)) return 0;
        // Unlike request and accept, deny skips the TradeRules check, so it still runs while
        // trading is disabled.
        TradeManager.deny(to);
        return 1;
    }
}
