/*
 * Declares team claim settings: an XP base and increment, each 0 to 1,000,000, and two map radii
 * in chunks.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaTeamClaimConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue XP_BASE = BUILDER
            .defineInRange("teamClaim.xpBase", 55, 0, 1_000_000);

    public static final ModConfigSpec.IntValue XP_INCREMENT = BUILDER
            .defineInRange("teamClaim.xpIncrement", 15, 0, 1_000_000);

    /**
     * The plain map radius goes up to 32, while the auto radius is capped at 16.
     */
    public static final ModConfigSpec.IntValue MAP_RADIUS = BUILDER
            .defineInRange("teamClaim.mapRadius", 8, 1, 32);

    public static final ModConfigSpec.IntValue MAP_AUTO_RADIUS = BUILDER
            .comment("Chunk radius for /map auto (6 = 13x13 chunks; each +1 adds one row/column).")
            .defineInRange("teamClaim.mapAutoRadius", 6, 1, 16);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaTeamClaimConfig() {
    }
}
