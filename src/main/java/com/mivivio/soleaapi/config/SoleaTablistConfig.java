/*
 * Declares the tab list settings: whether it is on by default, a refresh period of 20 to 1200
 * ticks, and default header and footer text.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaTablistConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED_BY_DEFAULT = BUILDER
            .define("tablist.enabledByDefault", false);

    public static final ModConfigSpec.IntValue REFRESH_TICKS = BUILDER
            .defineInRange("tablist.refreshTicks", 100, 20, 1200);

    public static final ModConfigSpec.ConfigValue<String> DEFAULT_HEADER = BUILDER
            .define("tablist.defaultHeader", "&6&lSolea Server");

    /**
     * The default footer carries the {online} and {max_players} placeholders alongside &-prefixed
     * codes.
     */
    public static final ModConfigSpec.ConfigValue<String> DEFAULT_FOOTER = BUILDER
            .define("tablist.defaultFooter", "&7Players: {online}/{max_players}");

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaTablistConfig() {
    }
}
