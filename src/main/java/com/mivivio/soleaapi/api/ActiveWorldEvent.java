/*
 * Snapshot of a world event with its seconds left and preparation flag.
 */
package com.mivivio.soleaapi.api;

import com.mivivio.soleaapi.events.WorldEventType;

public record ActiveWorldEvent(WorldEventType type, int remainingSeconds, boolean preparing) {
}
