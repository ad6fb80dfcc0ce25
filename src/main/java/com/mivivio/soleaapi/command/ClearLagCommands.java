package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.clearlag.ClearLagService;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

/**
 * /clearlag shows the time left until the next entity sweep. The settings live under
 * /solea edit clearlag.
 */
public final class ClearLagCommands {

    private ClearLagCommands() {}

    /**
     * Open to everyone, console included.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("clearlag")
                .executes(ctx -> next(ctx.getSource())));
    }

    private static int next(CommandSourceStack src) throws CommandSyntaxException {
        MinecraftServer server = src.getServer();
        // The clearlag game rule switches the sweep on and off.
        if (!ClearLagService.enabled(server)) {
            throw PrefixUtil.commandError(src, "solea.clearlag.disabled");
        }
        return PrefixUtil.ok(src, "solea.clearlag.next", ClearLagService.remainingSeconds(server));
    }
}
