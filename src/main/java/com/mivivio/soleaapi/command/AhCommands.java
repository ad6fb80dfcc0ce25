package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.ah.AhService;
import com.mivivio.soleaapi.ah.menu.AhBrowseMenu;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * /ah opens the auction house. The sell and my-listings menus are reached from its buttons.
 */
public final class AhCommands {

    private AhCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("ah")
                .executes(ctx -> open(ctx.getSource())));
    }

    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    /**
     * The auction house needs the moneysystem game rule, like /money. The menu checks it again
     * itself; checking here first makes the command fail with 0.
     */
    private static int open(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = player(src);
        if (!AhService.isEnabled(player)) {
            throw PrefixUtil.commandError(player, "solea.ah.disabled");
        }
        AhBrowseMenu.open(player);
        return 1;
    }
}
