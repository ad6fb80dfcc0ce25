/*
 * Registers an admin-only /troll command that opens the troll menu for the calling staff member,
 * aimed at a chosen online player.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.troll.menu.TrollMenu;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public final class TrollCommands {
    private TrollCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // Brigadier hides the node from any source that fails PermissionUtil.isAdmin and will not
        // run it for them.
        d.register(Commands.literal("troll")
                .requires(PermissionUtil::isAdmin)
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> open(ctx.getSource(),
                                EntityArgument.getPlayer(ctx, "target")))));
    }

    // /troll <player> -> ouvre le menu de troll sur la cible
    private static int open(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        // Throws a command error for sources that are not players, because the menu is opened for
        // the caller.
        ServerPlayer staff = src.getPlayerOrException();
        // The value 0 is passed unchanged as the menu's third argument.
        TrollMenu.open(staff, target, 0);
        return 1;
    }
}
