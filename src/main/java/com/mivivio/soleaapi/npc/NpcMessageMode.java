/*
 * Lists where an NPC's message is shown, parses stored text into a mode and steps through the
 * modes in order.
 */
package com.mivivio.soleaapi.npc;

/** Where MESSAGE-function NPCs display their welcome text. */
public enum NpcMessageMode {
    CHAT,
    ACTIONBAR,
    TITLE;

    public static NpcMessageMode fromString(String raw) {
        // Null, empty or unknown text falls back to CHAT; matching ignores case.
        if (raw == null || raw.isEmpty()) return CHAT;
        try {
            return NpcMessageMode.valueOf(raw.toUpperCase());
        } catch (IllegalArgumentException e) {
            return CHAT;
        }
    }

    public NpcMessageMode next() {
        NpcMessageMode[] values = NpcMessageMode.values();
        return values[(ordinal() + 1) % values.length];
    }
}
