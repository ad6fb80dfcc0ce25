/*
 * Declares the combat settings: a cooldown of 1 to 600 seconds, default 30, and a flag defaulting
 * to true, in the combat section of their own spec.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaCombatConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER
            .defineInRange("combat.cooldownSeconds", 30, 1, 600);

    public static final ModConfigSpec.BooleanValue DISABLE_TOOLS = BUILDER
            .define("combat.disableTools", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaCombatConfig() {
    }
}
