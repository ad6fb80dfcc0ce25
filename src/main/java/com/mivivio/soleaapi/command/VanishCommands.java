package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.moderation.VanishManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

/**
 * /vanish → toggle pour soi
 * /vanish <player> → toggle pour la cible
 * (réservé aux admins)
 * Clés de langue: solea.vanish.*
 */
public final class VanishCommands {

    private VanishCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The admin requirement covers both forms, with and without a target.
        d.register(Commands.literal("vanish")
                .requires(PermissionUtil::isAdmin)
                // /vanish
                .executes(ctx -> toggleSelf(ctx.getSource()))
                // /vanish <player>
                .then(Commands.argument("target", EntityArgument.player())
                        .executes(ctx -> toggleOther(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))));
    }

    private static int toggleSelf(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        // toggle returns the new state: true means the player is now hidden.
        boolean nowVanished = VanishManager.toggle(player);
        // Retour au lanceur
        return PrefixUtil.ok(src, nowVanished ? "solea.vanish.on" : "solea.vanish.off");
    }

    /**
     * Needs no player source, so the console can toggle another player.
     */
    private static int toggleOther(CommandSourceStack src, ServerPlayer target) {
        boolean nowVanished = VanishManager.toggle(target);

        // Notifie la cible si ce n'est pas soi-même
        if (target != src.getEntity()) { // évite double message si cible=lanceur
            PrefixUtil.send(target, nowVanished ? "solea.vanish.on" : "solea.vanish.off");
        }
        // Retour au lanceur
        return PrefixUtil.ok(src, nowVanished ? "solea.vanish.other_on" : "solea.vanish.other_off",
                target.getGameProfile().getName());
    }
}
