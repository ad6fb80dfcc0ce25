package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.claim.ClaimManager;
import com.mivivio.soleaapi.claim.menu.AdminClaimMenu;
import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.ClaimsSavedData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Admin zones (WarZone, SafeZone and custom groups): the group menu, claiming and unclaiming the
 * current chunk for a group, and the claim bypass. The root is /adminclaim, not /team, because
 * TeamCommands removes the whole team root when it registers.
 */
public final class AdminClaimCommands {

    private AdminClaimCommands() {}

    /**
     * Every path is admin only (op level 4) and needs a player, since chunks are taken from the
     * player's position.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("adminclaim").requires(PermissionUtil::isAdmin)
                // A bare /adminclaim opens the menu too.
                .executes(ctx -> menu(ctx.getSource()))
                .then(Commands.literal("menu")
                        .executes(ctx -> menu(ctx.getSource())))
                .then(Commands.literal("claim")
                        .then(Commands.argument("group", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Read live, so new groups are suggested at once.
                                    ClaimsSavedData data = ClaimsSavedData.get(ctx.getSource().getServer());
                                    for (String group : data.getAdminGroups().keySet()) {
                                        builder.suggest(group);
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> claim(ctx.getSource(), StringArgumentType.getString(ctx, "group")))))
                .then(Commands.literal("unclaim")
                        .executes(ctx -> unclaim(ctx.getSource())))
                .then(Commands.literal("bypass")
                        .executes(ctx -> bypass(ctx.getSource()))));
    }

    private static ServerPlayer player(CommandSourceStack src) throws CommandSyntaxException {
        if (src.getEntity() instanceof ServerPlayer p) return p;
        throw PrefixUtil.commandError(src, "solea.error.player_only");
    }

    private static int menu(CommandSourceStack src) throws CommandSyntaxException {
        AdminClaimMenu.openGroupSelect(player(src));
        return 1;
    }

    /**
     * The group name must match an existing group exactly (case-sensitive). A chunk held by a team
     * or by any admin group is refused; unclaim it first.
     */
    private static int claim(CommandSourceStack src, String group) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        ClaimsSavedData data = ClaimsSavedData.get(p.getServer());
        if (!data.getAdminGroups().containsKey(group)) {
            throw PrefixUtil.commandError(p, "solea.adminclaim.unknown_group", group);
        }
        ChunkKey key = ChunkKey.of(p);
        if (data.isChunkTaken(key)) {
            throw PrefixUtil.commandError(p, "solea.adminclaim.taken");
        }
        data.getAdminChunks().put(key.serialize(), group);
        data.setDirty();
        return PrefixUtil.ok(src, "solea.adminclaim.claimed", group);
    }

    /**
     * Only admin claims are removed here; team claims are left to /team.
     */
    private static int unclaim(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        ClaimsSavedData data = ClaimsSavedData.get(p.getServer());
        if (data.getAdminChunks().remove(ChunkKey.of(p).serialize()) == null) {
            throw PrefixUtil.commandError(p, "solea.adminclaim.notadmin");
        }
        data.setDirty();
        return PrefixUtil.ok(src, "solea.adminclaim.unclaimed");
    }

    private static int bypass(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = player(src);
        boolean on = ClaimManager.toggleAdminBypass(p);
        return PrefixUtil.ok(src, on ? "solea.adminclaim.bypass.on" : "solea.adminclaim.bypass.off");
    }
}
