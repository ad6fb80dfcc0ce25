/*
 * Declares the money settings: the balance provider, currency display, decimal places, balance and
 * payment bounds, the baltop size, and console command templates for the command provider. Every
 * amount is a long.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaMoneyConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.ConfigValue<String> PROVIDER = BUILDER
            .comment("internal = Solea balance in world save; command = delegate to external economy via console commands")
            .define("money.provider", "internal");

    public static final ModConfigSpec.ConfigValue<String> CURRENCY_SYMBOL = BUILDER
            .define("money.currencySymbol", "$");

    public static final ModConfigSpec.ConfigValue<String> CURRENCY_NAME = BUILDER
            .define("money.currencyName", "coins");

    public static final ModConfigSpec.IntValue DECIMAL_PLACES = BUILDER
            .comment("Number of decimal places shown/stored (2 = cents, e.g. $100.67). 0 = whole numbers only.")
            .defineInRange("money.decimalPlaces", 2, 0, 4);

    public static final ModConfigSpec.LongValue STARTING_BALANCE = BUILDER
            .defineInRange("money.startingBalance", 0L, 0L, Long.MAX_VALUE);

    public static final ModConfigSpec.LongValue MAX_BALANCE = BUILDER
            .defineInRange("money.maxBalance", 999_999_999L, 1L, Long.MAX_VALUE);

    public static final ModConfigSpec.LongValue PAY_MIN_AMOUNT = BUILDER
            .defineInRange("money.pay.minAmount", 1L, 1L, Long.MAX_VALUE);

    public static final ModConfigSpec.LongValue PAY_MAX_AMOUNT = BUILDER
            .defineInRange("money.pay.maxAmount", 1_000_000L, 1L, Long.MAX_VALUE);

    /**
     * Pay tax accepts 0 to 100 percent, default 0, while the auction house tax is capped at 50.
     */
    public static final ModConfigSpec.IntValue PAY_TAX_PERCENT = BUILDER
            .defineInRange("money.pay.taxPercent", 0, 0, 100);

    public static final ModConfigSpec.IntValue PAY_COOLDOWN_SECONDS = BUILDER
            .defineInRange("money.pay.cooldownSeconds", 3, 0, 300);

    public static final ModConfigSpec.IntValue BALTOP_SIZE = BUILDER
            .defineInRange("money.baltop.size", 10, 1, 50);

    public static final ModConfigSpec.ConfigValue<String> CMD_BALANCE = BUILDER
            .comment("Placeholders: {player}")
            .define("money.commands.balance", "");

    /**
     * Give, set and remove all take {player} and {amount}; the placeholder comment sits on give
     * only.
     */
    public static final ModConfigSpec.ConfigValue<String> CMD_GIVE = BUILDER
            .comment("Placeholders: {player}, {amount}")
            .define("money.commands.give", "eco give {player} {amount}");

    public static final ModConfigSpec.ConfigValue<String> CMD_SET = BUILDER
            .define("money.commands.set", "eco set {player} {amount}");

    public static final ModConfigSpec.ConfigValue<String> CMD_REMOVE = BUILDER
            .define("money.commands.remove", "eco take {player} {amount}");

    /**
     * Transfer adds {target}; the default template uses only {target} and {amount}.
     */
    public static final ModConfigSpec.ConfigValue<String> CMD_TRANSFER = BUILDER
            .comment("Placeholders: {player}, {target}, {amount}")
            .define("money.commands.transfer", "eco pay {target} {amount}");

    /**
     * Built after every define call, since static fields initialize in order and a later value
     * would miss the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaMoneyConfig() {
    }
}
