package com.mivivio.soleaapi.events;

/**
 * High-level phase of the automated world event loop.
 */
public enum WorldEventPhase {
    /**
     * The loop runs PREPARING, then ACTIVE, then COOLDOWN, then back to IDLE, which waits for the
     * next roll.
     */
    IDLE,
    PREPARING,
    ACTIVE,
    COOLDOWN
}
