package com.mivivio.soleaapi.command;

import com.mojang.authlib.properties.PropertyMap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PlayerTargets;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.player.PlayerLookup;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * /head <player>: gives the source player the head of any player, online or known offline.
 */
public final class HeadCommands {

    private HeadCommands() {}

    /**
     * Admin only (op level 4). The target is resolved through PlayerLookup, so offline players
     * from the profile cache or the known-player store work too.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("head").requires(PermissionUtil::isAdmin)
                // A bare /head only shows the usage line.
                .executes(ctx -> usage(ctx.getSource()))
                .then(PlayerTargets.argument("player")
                        .executes(ctx -> head(ctx.getSource(),
                                PlayerLookup.resolve(ctx.getSource(), StringArgumentType.getString(ctx, "player"))))));
    }

    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    private static int usage(CommandSourceStack src) {
        PrefixUtil.send(src, "solea.head.usage");
        return 0;
    }

    private static int head(CommandSourceStack src, PlayerLookup.ResolvedTarget target) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        head.set(DataComponents.PROFILE, profile(target));
        // A full inventory drops the head at the player's feet.
        if (!p.getInventory().add(head)) {
            p.drop(head, false);
        }
        return PrefixUtil.ok(src, "solea.head.given", target.displayName());
    }

    /**
     * An online target gives its full profile, skin included. An offline one gives name and UUID
     * only, and the client looks the skin up.
     */
    private static ResolvableProfile profile(PlayerLookup.ResolvedTarget target) {
        if (target.online() != null) {
            return new ResolvableProfile(target.online().getGameProfile());
        }
        return new ResolvableProfile(Optional.of(target.name()), Optional.of(target.uuid()), new PropertyMap());
    }
}
