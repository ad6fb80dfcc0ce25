/*
 * Declares the NPC limits: 1 to 2000 per world, default 200, and 1 to 200 trades, default 50.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaNpcConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue MAX_PER_WORLD = BUILDER
            .defineInRange("npc.maxPerWorld", 200, 1, 2000);

    public static final ModConfigSpec.IntValue MAX_TRADES = BUILDER
            .defineInRange("npc.maxTrades", 50, 1, 200);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaNpcConfig() {
    }
}
