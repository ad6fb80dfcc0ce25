/*
 * Identifies who holds a chunk claim; when built by getClaimAt, exactly one of teamId or
 * adminGroup is set and the matching boolean is true.
 */
package com.mivivio.soleaapi.api;

import org.jetbrains.annotations.Nullable;

public record ClaimInfo(String chunkKey, @Nullable String teamId, @Nullable String adminGroup,
        boolean adminChunk, boolean teamChunk) {
    @Nullable
    public String teamId() {
        return teamId;
    }

    @Nullable
    public String adminGroup() {
        return adminGroup;
    }
}
