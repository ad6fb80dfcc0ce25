/*
 * Declares the auction house settings, each a bounded value in the ah section of a NeoForge config
 * spec built from one shared builder.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaAhConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue MAX_LISTINGS_PER_PLAYER = BUILDER
            .defineInRange("ah.maxListingsPerPlayer", 10, 1, 100);

    public static final ModConfigSpec.IntValue LISTING_EXPIRE_MINUTES = BUILDER
            .comment("Minutes before AH listings expire. 0 = never (unless overridden via /solea edit ah expiretime)")
            .defineInRange("ah.listingExpireMinutes", 2880, 0, 525600);

    public static final ModConfigSpec.IntValue TAX_PERCENT = BUILDER
            .defineInRange("ah.taxPercent", 5, 0, 50);

    public static final ModConfigSpec.LongValue MIN_PRICE = BUILDER
            .defineInRange("ah.minPrice", 1L, 1L, Long.MAX_VALUE);

    public static final ModConfigSpec.LongValue MAX_PRICE = BUILDER
            .defineInRange("ah.maxPrice", 10_000_000L, 1L, Long.MAX_VALUE);

    public static final ModConfigSpec.IntValue PAGE_SIZE = BUILDER
            .defineInRange("ah.pageSize", 45, 9, 45);

    /**
     * Built after every define call, since static fields initialize top to bottom and a value
     * defined below this line would miss the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaAhConfig() {
    }
}
