package com.mivivio.soleaapi;

/**
 * The mod's version, shown by /solea version.
 */
public final class SoleaVersion {
    /** Keep in step with "version" in META-INF/neoforge.mods.toml and the pom. */
    public static final String VERSION = "1.0.0";

    private SoleaVersion() {}

    public static String display() {
        return VERSION;
    }
}
