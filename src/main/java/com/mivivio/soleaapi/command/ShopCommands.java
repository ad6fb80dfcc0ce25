/*
 * Registers /shop, which opens the admin shop browsing menu for the player who runs it. For any
 * non-player source it returns 0 and sends no message.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mivivio.soleaapi.adminshop.menu.AdminShopBrowseMenu;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class ShopCommands {

    private ShopCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("shop")
                .executes(ctx -> open(ctx.getSource())));
    }

    private static int open(CommandSourceStack src) {
        if (src.getEntity() instanceof ServerPlayer player) {
            AdminShopBrowseMenu.open(player);
            return 1;
        }
        return 0;
    }
}
