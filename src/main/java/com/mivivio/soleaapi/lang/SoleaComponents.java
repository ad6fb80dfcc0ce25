/*
 * Converts chat components for the recipient: a player whose client lacks the mod gets a copy in
 * which each translatable key starting with "solea." is rendered from the embedded English
 * strings, while other keys, styles, hover texts and children are carried over. resolve walks the
 * component tree recursively, reaching translation arguments, hover text and siblings.
 */
package com.mivivio.soleaapi.lang;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Composants i18n adaptés au client (vanilla = anglais embarqué, client-mod = langue du joueur). */
public final class SoleaComponents {

    private SoleaComponents() {}

    /**
     * @param player destinataire ; {@code null} → composant renvoyé tel quel.
     */
    public static Component forPlayer(@Nullable ServerPlayer player, Component component) {
        // A null player or a client with the mod keeps the original component, since that client
        // can translate the keys itself.
        if (player != null && !SoleaClientPresence.hasClientMod(player)) {
            return resolve(component);
        }
        return component;
    }

    public static MutableComponent resolve(Component component) {
        MutableComponent head;
        ComponentContents contents = component.getContents();

        if (contents instanceof TranslatableContents tc) {
            String key = tc.getKey();
            // Only keys with the solea. prefix become English text; other keys stay translatable
            // because the client already knows them.
            if (key.startsWith("solea.")) {
                head = SoleaEnglishLang.translate(key, resolveArgs(tc.getArgs()));
            } else {
                head = Component.translatable(key, resolveArgs(tc.getArgs()));
            }
        } else {
            // plainCopy copies the contents only, so style and siblings are rebuilt below.
            head = component.plainCopy();
        }

        head.setStyle(component.getStyle());
        // Hover texts are resolved too, so hovering a button never shows a raw key.
        HoverEvent hover = component.getStyle().getHoverEvent();
        Component hoverText = hover == null ? null : hover.getValue(HoverEvent.Action.SHOW_TEXT);
        if (hoverText != null) {
            head.setStyle(head.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, resolve(hoverText))));
        }
        for (Component sibling : component.getSiblings()) {
            head.append(resolve(sibling));
        }
        return head;
    }

    private static Object[] resolveArgs(Object[] args) {
        // Null or empty arrays are returned as they are; otherwise a new array holds resolved
        // components and the other arguments unchanged.
        if (args == null || args.length == 0) {
            return args;
        }
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] instanceof Component c ? resolve(c) : args[i];
        }
        return out;
    }
}
