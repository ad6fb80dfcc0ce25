/*
 * Suggestions only help with typing. The argument accepts any single word and does not check that
 * the word names a real player.
 */
package com.mivivio.soleaapi.command.util;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mivivio.soleaapi.player.PlayerLookup;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * Shared player name argument for commands.
 */
public final class PlayerTargets {
    private PlayerTargets() {
    }

    public static RequiredArgumentBuilder<CommandSourceStack, String> argument(String name) {
        return Commands.argument(name, StringArgumentType.word())
                .suggests(PlayerLookup.SUGGESTIONS);
    }
}
