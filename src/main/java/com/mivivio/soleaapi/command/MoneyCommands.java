/*
 * Registers the /money, /pay and /baltop commands on a Brigadier dispatcher and sends each to a
 * handler that checks the money-system game rule, calls MoneyService and reports the result
 * through PrefixUtil. The admin subcommands of /money resolve their target by name through
 * PlayerLookup. /pay takes an online player selector instead. Amounts arrive as free text and go
 * through MoneyInputParser. Handlers return 1 on success and 0 when a balance change is refused,
 * and other errors are thrown as CommandSyntaxException.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PlayerTargets;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.config.SoleaMoneyConfig;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyInputParser;
import com.mivivio.soleaapi.money.MoneyProvider;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.player.PlayerLookup;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class MoneyCommands {

    private MoneyCommands() {}

    /**
     * Only the view, give, set and remove branches carry PermissionUtil::isAdmin, so a plain
     * /money stays open to everyone. The target lookup and parseAmount run inside the executes
     * lambdas while the call arguments are built, so a bad name or amount fails before the
     * handler's checkEnabled runs. The amount is a greedy string, which takes the rest of the
     * input, so it must stay the last argument of each branch.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("money")
                .executes(ctx -> balanceSelf(ctx.getSource()))
                .then(Commands.literal("view")
                        .requires(PermissionUtil::isAdmin)
                        .then(PlayerTargets.argument("target").executes(ctx -> view(ctx.getSource(),
                                PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target"))))))
                .then(Commands.literal("give")
                        .requires(PermissionUtil::isAdmin)
                        .then(PlayerTargets.argument("target")
                                .then(Commands.argument("amount", StringArgumentType.greedyString())
                                        .executes(ctx -> give(ctx.getSource(),
                                                PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target")),
                                                parseAmount(ctx.getSource(), StringArgumentType.getString(ctx, "amount")))))))
                .then(Commands.literal("set")
                        .requires(PermissionUtil::isAdmin)
                        .then(PlayerTargets.argument("target")
                                .then(Commands.argument("amount", StringArgumentType.greedyString())
                                        .executes(ctx -> set(ctx.getSource(),
                                                PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target")),
                                                parseAmount(ctx.getSource(), StringArgumentType.getString(ctx, "amount")))))))
                .then(Commands.literal("remove")
                        .requires(PermissionUtil::isAdmin)
                        .then(PlayerTargets.argument("target")
                                .then(Commands.argument("amount", StringArgumentType.greedyString())
                                        .executes(ctx -> remove(ctx.getSource(),
                                                PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "target")),
                                                parseAmount(ctx.getSource(), StringArgumentType.getString(ctx, "amount"))))))));

        // /pay has no permission check, and EntityArgument.player() accepts only a single online
        // player, unlike the name-based PlayerLookup targets of the admin branches.
        d.register(Commands.literal("pay")
                .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("amount", StringArgumentType.greedyString())
                                .executes(ctx -> pay(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "target"),
                                        parseAmount(ctx.getSource(), StringArgumentType.getString(ctx, "amount")))))));

        d.register(Commands.literal("baltop")
                .executes(ctx -> baltop(ctx.getSource())));
    }

    /**
     * Only a source whose entity is a ServerPlayer passes, so the console, command blocks and
     * non-player entities get the player_only error.
     */
    private static ServerPlayer requirePlayer(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer player) {
            return player;
        }
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    /**
     * The rule is read from the source's own level, and every handler calls this first so that
     * nothing is read or changed while the system is off.
     */
    private static void checkEnabled(CommandSourceStack src) throws CommandSyntaxException {
        if (!src.getLevel().getGameRules().getBoolean(SoleaGameRules.MONEY_SYSTEM)) {
            throw PrefixUtil.commandError(src, "solea.money.disabled");
        }
    }

    /**
     * When MoneyService is not internal, the player gets a hint instead of a balance, and the
     * command still counts as a success.
     */
    private static int balanceSelf(CommandSourceStack src) throws CommandSyntaxException {
        checkEnabled(src);
        ServerPlayer player = requirePlayer(src);
        if (!MoneyService.isInternal()) {
            PrefixUtil.send(player, "solea.money.command_mode_hint");
            return 1;
        }
        long bal = MoneyService.getBalance(player);
        PrefixUtil.send(player, "solea.money.balance.self", MoneyService.format(bal));
        return 1;
    }

    /**
     * Unlike PrefixUtil.send, which needs a player, this replies to any source, including the
     * console. The line is built lazily by the supplier, and false keeps it from being broadcast
     * to other operators.
     */
    private static void msg(CommandSourceStack src, String key, Object... args) {
        src.sendSuccess(() -> PrefixUtil.lineForSource(src, key, args), false);
    }

    /**
     * The balance is read by UUID through the server, so unlike give this handler does not call
     * requireOnline on the target.
     */
    private static int view(CommandSourceStack src, PlayerLookup.ResolvedTarget target)
            throws CommandSyntaxException {
        checkEnabled(src);
        if (!MoneyService.isInternal()) {
            msg(src, "solea.money.command_mode_hint");
            return 1;
        }
        long bal = MoneyService.getBalance(src.getServer(), target.uuid());
        msg(src, "solea.money.balance.other", target.displayName(), MoneyService.format(bal));
        return 1;
    }

    private static int give(CommandSourceStack src, PlayerLookup.ResolvedTarget target,
            long amount) throws CommandSyntaxException {
        checkEnabled(src);
        // A deposit needs the live player, so an offline target stops here with PlayerLookup's
        // error before any money moves.
        ServerPlayer online = PlayerLookup.requireOnline(src, target);
        if (!MoneyService.deposit(online, amount)) {
            msg(src, "solea.money.failed");
            return 0;
        }
        msg(src, "solea.money.give", MoneyService.format(amount), target.displayName());
        // The receiver is told only after the deposit succeeded, so a failed give leaves it with
        // no message.
        PrefixUtil.send(online, "solea.money.received", MoneyService.format(amount));
        return 1;
    }

    private static int set(CommandSourceStack src, PlayerLookup.ResolvedTarget target, long amount)
            throws CommandSyntaxException {
        checkEnabled(src);
        // The balance is set by UUID with no online check, and the target gets no message.
        if (!MoneyService.setBalance(src.getServer(), target.uuid(), amount)) {
            msg(src, "solea.money.failed");
            return 0;
        }
        msg(src, "solea.money.set", target.displayName(), MoneyService.format(amount));
        return 1;
    }

    private static int remove(CommandSourceStack src, PlayerLookup.ResolvedTarget target,
            long amount) throws CommandSyntaxException {
        checkEnabled(src);
        // Any false from withdraw is reported as insufficient funds, whatever the provider's
        // reason was.
        if (!MoneyService.withdraw(src.getServer(), target.uuid(), amount)) {
            msg(src, "solea.money.insufficient");
            return 0;
        }
        msg(src, "solea.money.remove", MoneyService.format(amount), target.displayName());
        return 1;
    }

    /**
     * Checks run in this order: self-pay, amount range, cooldown, the receiver's room below the
     * maximum balance. Money moves only after all four pass.
     */
    private static int pay(CommandSourceStack src, ServerPlayer target, long amount) throws CommandSyntaxException {
        checkEnabled(src);
        ServerPlayer sender = requirePlayer(src);
        // UUIDs are compared rather than player objects, so paying yourself is caught whatever
        // selector named you.
        if (sender.getUUID().equals(target.getUUID())) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.pay.self")).create();
        }
        if (!MoneyService.validatePayAmount(amount)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.pay.invalid_amount",
                    MoneyService.format(SoleaMoneyConfig.PAY_MIN_AMOUNT.get()),
                    MoneyService.format(SoleaMoneyConfig.PAY_MAX_AMOUNT.get()))).create();
        }
        if (!MoneyService.canPay(sender)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.pay.cooldown")).create();
        }

        // The sender pays the full amount and the receiver gets the amount after tax; if applyTax
        // returns 95 for 100, the sender loses 100 and the target gains 95. The check subtracts
        // from the maximum instead of adding to the balance, which keeps the sum from overflowing
        // a long: with a maximum of 1000 and a balance of 950, receiving 60 is refused (950 > 940)
        // but receiving 50 is allowed and ends at exactly 1000.
        long received = MoneyService.applyTax(amount);
        // A deposit is cut at the maximum balance, so a payment that would pass it is refused
        // before any money moves.
        if (MoneyService.getBalance(target) > SoleaMoneyConfig.MAX_BALANCE.get() - received) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.failed")).create();
        }
        // Withdrawing first means the receiver is never credited from a sender who cannot cover
        // the amount.
        if (!MoneyService.withdraw(sender, amount)) {
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.insufficient")).create();
        }
        if (!MoneyService.deposit(target, received)) {
            // The refund returns the full untaxed amount, which puts the sender back where they
            // started.
            MoneyService.deposit(sender, amount);
            throw new SimpleCommandExceptionType(PrefixUtil.line(sender, "solea.money.failed")).create();
        }

        // The cooldown is marked only after both sides of the transfer succeeded, so a refused or
        // failed payment does not block the next attempt.
        MoneyService.markPay(sender);
        PrefixUtil.send(sender, "solea.money.pay.sent", MoneyService.format(amount), target.getScoreboardName());
        PrefixUtil.send(target, "solea.money.pay.received", MoneyService.format(received), sender.getScoreboardName());
        return 1;
    }

    private static int baltop(CommandSourceStack src) throws CommandSyntaxException {
        checkEnabled(src);
        ServerPlayer player = requirePlayer(src);
        // Providers that cannot list top balances get a message instead, and the command still
        // returns 1.
        if (!MoneyService.provider().supportsTop()) {
            PrefixUtil.send(player, "solea.money.baltop.unavailable");
            return 1;
        }
        // The list length comes from BALTOP_SIZE in the config. Entries are printed in the order
        // the provider returns them.
        List<MoneyProvider.BalanceEntry> top = MoneyService.top(player.getServer(), SoleaMoneyConfig.BALTOP_SIZE.get());
        if (top.isEmpty()) {
            PrefixUtil.send(player, "solea.money.baltop.empty");
            return 1;
        }
        PrefixUtil.send(player, "solea.money.baltop.header");
        // The rank counts up from 1 for each printed entry, so with three entries the lines show
        // ranks 1, 2 and 3.
        int rank = 1;
        for (MoneyProvider.BalanceEntry entry : top) {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.money.baltop.line",
                    rank++, entry.name(), MoneyService.format(entry.balance()))));
        }
        return 1;
    }

    /**
     * An empty result from the parser becomes an invalid_amount error worded for the source, which
     * may be the console.
     */
    private static long parseAmount(CommandSourceStack src, String raw) throws CommandSyntaxException {
        return MoneyInputParser.parse(raw).orElseThrow(() ->
                new SimpleCommandExceptionType(PrefixUtil.lineForSource(src, "solea.money.invalid_amount")).create());
    }
}
