/*
 * Declares one team setting: a default home limit of 1 to 16, default 1, in the teams section.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaTeamsConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue DEFAULT_HOME_LIMIT = BUILDER
            .defineInRange("teams.defaultHomeLimit", 1, 1, 16);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaTeamsConfig() {
    }
}
