/*
 * Holds the admin check for commands. isAdmin fits Brigadier requires predicates. requireAdmin is
 * for checks inside a handler and throws a prefixed, localized error. Both test the same level.
 */
package com.mivivio.soleaapi.command.util;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

public final class PermissionUtil {
    /**
     * Permission level required for admin commands.
     */
    public static final int ADMIN_LEVEL = 4;

    private PermissionUtil() {
    }

    public static void requireAdmin(CommandSourceStack source) throws CommandSyntaxException {
        if (!source.hasPermission(ADMIN_LEVEL)) {
            throw PrefixUtil.commandError(source, "solea.error.not_admin");
        }
    }

    public static boolean isAdmin(CommandSourceStack source) {
        return source.hasPermission(ADMIN_LEVEL);
    }
}
