package com.mivivio.soleaapi.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

/**
 * Fournisseur de suggestions et parseur de couleurs.
 * Les couleurs proviennent des couleurs vanilla de {@link ChatFormatting}.
 */
public final class TeamColorSuggestions {

    /** Provider Brigadier exposant les noms des couleurs ({@code black...white}). */
    public static final SuggestionProvider<CommandSourceStack> COLORS = TeamColorSuggestions::suggest;

    private TeamColorSuggestions() {
    }

    /**
     * The list is rebuilt on each request. Only colour entries are offered, so formatting codes
     * such as bold or reset are never suggested.
     */
    private static CompletableFuture<Suggestions> suggest(CommandContext<CommandSourceStack> ctx,
                                                          SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>();
        for (ChatFormatting cf : ChatFormatting.values()) {
            if (cf.isColor()) {
                names.add(cf.getName());
            }
        }
        return SharedSuggestionProvider.suggest(names, builder);
    }

    /**
     * Résout une chaîne en {@link ChatFormatting} couleur. Accepte les noms vanilla
     * ({@code aqua}, {@code dark_red} ou {@code dark aqua}). {@code WHITE} si la chaîne est invalide.
     */
    public static ChatFormatting parse(String raw) {
        if (raw == null || raw.isBlank()) {
            return ChatFormatting.WHITE;
        }
        // Spaces become underscores so "dark aqua" matches dark_aqua. Non-colour names such as
        // bold fall through to WHITE, like unknown input.
        String key = raw.trim().toLowerCase().replace(' ', '_');
        for (ChatFormatting cf : ChatFormatting.values()) {
            if (cf.isColor() && cf.getName().equalsIgnoreCase(key)) {
                return cf;
            }
        }
        return ChatFormatting.WHITE;
    }
}
