package com.mivivio.soleaapi.command.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Legacy colour codes: "&x" or "§x", where x is 0-9 or a-f (colours), k-o (obfuscated, bold,
 * strikethrough, underline, italic) or r (reset), in either case. Any other "&" or "§" is text.
 */
public final class LegacyColorText {

    private LegacyColorText() {
    }

    /**
     * Each run of text becomes a literal sibling with the formats in force. As in vanilla, a colour
     * code clears the formats before it and "r" clears everything. Null gives an empty component.
     */
    public static MutableComponent toComponent(String text) {
        if (text == null || text.isEmpty()) {
            return Component.literal("");
        }
        // Without any code the text stays one plain literal.
        if (plainPreview(text).equals(text)) {
            return Component.literal(text);
        }
        MutableComponent root = Component.literal("");
        List<ChatFormatting> formats = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            ChatFormatting code = codeAt(text, i);
            if (code == null) {
                run.append(text.charAt(i));
                continue;
            }
            flush(root, run, formats);
            if (code == ChatFormatting.RESET) {
                formats.clear();
            } else if (code.isColor()) {
                formats.clear();
                formats.add(code);
            } else if (!formats.contains(code)) {
                formats.add(code);
            }
            // Skips the code letter.
            i++;
        }
        flush(root, run, formats);
        return root;
    }

    /** "&x" becomes "§x" for valid codes only, so "&z" or "a & b" stay as typed. */
    public static String parseAmpersand(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c == '&' && codeAt(text, i) != null ? '\u00a7' : c);
        }
        return out.toString();
    }

    /** The text without its codes; never null, so "" for null. */
    public static String plainPreview(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (codeAt(text, i) != null) {
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }

    /** The formatting of the code starting at i ("&" or "§" plus a valid letter), else null. */
    private static ChatFormatting codeAt(String text, int i) {
        char c = text.charAt(i);
        if ((c != '&' && c != '\u00a7') || i + 1 >= text.length()) {
            return null;
        }
        return ChatFormatting.getByCode(text.charAt(i + 1));
    }

    private static void flush(MutableComponent root, StringBuilder run, List<ChatFormatting> formats) {
        if (run.isEmpty()) {
            return;
        }
        MutableComponent part = Component.literal(run.toString());
        if (!formats.isEmpty()) {
            part.withStyle(formats.toArray(new ChatFormatting[0]));
        }
        root.append(part);
        run.setLength(0);
    }
}
