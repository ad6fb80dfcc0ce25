package com.mivivio.soleaapi.npc;

/** The function an entity acts as when a player interacts with it. */
public enum NpcFunction {
    NONE,
    TRADER,
    COMMAND,
    MESSAGE;

    public static NpcFunction fromString(String raw) {
        if (raw == null || raw.isEmpty()) return NONE;
        try {
            return NpcFunction.valueOf(raw.toUpperCase());
        } catch (IllegalArgumentException exception) {
            // Unknown values fall back to NONE instead of failing.
            return NONE;
        }
    }

    public NpcFunction next() {
        NpcFunction[] values = values();
        // The cycle wraps, so MESSAGE.next() is NONE; reordering the constants changes the cycle
        // order.
        return values[(this.ordinal() + 1) % values.length];
    }
}
