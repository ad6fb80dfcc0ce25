/*
 * Declares one warp setting: a cooldown of 0 to 300 seconds, default 3.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaWarpsConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER
            .defineInRange("warps.cooldownSeconds", 3, 0, 300);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaWarpsConfig() {
    }
}
