/*
 * Serves as the static entry point for the economy. It holds one MoneyProvider chosen by reload
 * and checks the MONEY_SYSTEM gamerule before it forwards mutations, top lists and join handling.
 * It also supplies formatting, clamping, tax and pay-cooldown helpers. Balance reads are not
 * gated, so getBalance still answers while the gamerule is off. Amounts are long minor units whose
 * scale comes from DECIMAL_PLACES, which is 2 before the config loads. The cooldown only starts
 * when a caller invokes markPay, and canPay checks against that recorded time.
 */
package com.mivivio.soleaapi.money;

import com.mivivio.soleaapi.config.SoleaMoneyConfig;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Facade & provider holder for the economy. Static helper methods gate most operations on the
 * {@link SoleaGameRules#MONEY_SYSTEM} gamerule. The active {@link MoneyProvider} is selected
 * from {@link SoleaMoneyConfig#PROVIDER}.
 */
public final class MoneyService {

    /**
     * The field is volatile, so a provider swapped in by reload is visible to other threads. The
     * internal provider is used until a reload happens.
     */
    private static volatile MoneyProvider provider = new InternalMoneyProvider();
    /**
     * Maps a player UUID to the time in milliseconds of that player's last recorded payment. It is
     * written only by markPay and read only by canPay.
     */
    private static final ConcurrentHashMap<UUID, Long> PAY_COOLDOWNS = new ConcurrentHashMap<>();

    private MoneyService() { }

    /** Rebuilds the active provider from config. */
    public static void reload() {
        if (!SoleaMoneyConfig.SPEC.isLoaded()) {
            // Config spec not loaded yet – use the default internal provider.
            provider = new InternalMoneyProvider();
            return;
        }
        String type = SoleaMoneyConfig.PROVIDER.get().toLowerCase(Locale.ROOT);
        // Only "command", matched without regard to case, selects the bridge, and any other value
        // gives the internal provider.
        provider = "command".equals(type) ? new CommandBridgeMoneyProvider() : new InternalMoneyProvider();
    }

    public static MoneyProvider provider() { return provider; }

    public static boolean isInternal() { return provider instanceof InternalMoneyProvider; }

    // -------------------------------------------------------------------------
    // Availability
    // -------------------------------------------------------------------------

    public static boolean isEnabled(ServerLevel level) {
        // A null level counts as disabled.
        return level != null && level.getGameRules().getBoolean(SoleaGameRules.MONEY_SYSTEM);
    }

    public static boolean isEnabled(MinecraftServer server) {
        // The server-wide check reads the gamerule from the overworld.
        return isEnabled(server.overworld());
    }

    public static boolean isEnabled(ServerPlayer player) {
        return isEnabled(player.serverLevel());
    }

    // -------------------------------------------------------------------------
    // Delegating operations
    // -------------------------------------------------------------------------

    public static long getBalance(MinecraftServer server, UUID playerId) {
        // This read is not gated by isEnabled.
        return provider.getBalance(server, playerId);
    }

    public static long getBalance(ServerPlayer player) {
        return getBalance(player.getServer(), player.getUUID());
    }

    public static boolean setBalance(MinecraftServer server, UUID playerId, long amount) {
        if (!isEnabled(server)) return false;
        // The amount is clamped to 0 through MAX_BALANCE before the provider sees it, so the
        // bridge receives the clamped value.
        return provider.setBalance(server, playerId, clamp(amount));
    }

    public static boolean deposit(MinecraftServer server, UUID playerId, long amount) {
        // Non-positive amounts are rejected here before the gamerule is checked.
        if (amount <= 0 || !isEnabled(server)) return false;
        return provider.deposit(server, playerId, amount);
    }

    public static boolean deposit(ServerPlayer player, long amount) {
        return deposit(player.getServer(), player.getUUID(), amount);
    }

    public static boolean withdraw(MinecraftServer server, UUID playerId, long amount) {
        if (amount <= 0 || !isEnabled(server)) return false;
        return provider.withdraw(server, playerId, amount);
    }

    public static boolean withdraw(ServerPlayer player, long amount) {
        return withdraw(player.getServer(), player.getUUID(), amount);
    }

    public static boolean transfer(MinecraftServer server, UUID from, UUID to, long amount) {
        if (amount <= 0 || !isEnabled(server)) return false;
        return provider.transfer(server, from, to, amount);
    }

    public static List<MoneyProvider.BalanceEntry> top(MinecraftServer server, int limit) {
        if (!isEnabled(server)) return List.of();
        return provider.topBalances(server, limit);
    }

    public static void onPlayerJoin(ServerPlayer player) {
        if (!isEnabled(player)) return;
        provider.onPlayerJoin(player);
    }

    // -------------------------------------------------------------------------
    // Guards
    // -------------------------------------------------------------------------

    /** True when the pay cooldown allows another transfer right now. */
    public static boolean canPay(ServerPlayer player) {
        // Seconds are converted to milliseconds in long arithmetic: 30 becomes 30000. A value of 0
        // or less disables the cooldown.
        long cd = (long) SoleaMoneyConfig.PAY_COOLDOWN_SECONDS.get() * 1000L;
        if (cd <= 0) return true;
        Long last = PAY_COOLDOWNS.get(player.getUUID());
        // A player with no recorded payment may always pay.
        return last == null || System.currentTimeMillis() - last >= cd;
    }

    public static void markPay(ServerPlayer player) {
        PAY_COOLDOWNS.put(player.getUUID(), System.currentTimeMillis());
    }

    public static long clamp(long amount) {
        // With MAX_BALANCE 1000, an input of -5 gives 0 and an input of 1500 gives 1000.
        return Math.min(Math.max(0L, amount), SoleaMoneyConfig.MAX_BALANCE.get());
    }

    public static int decimalPlaces() {
        // Falls back to 2 decimal places until the config spec is loaded.
        return SoleaMoneyConfig.SPEC.isLoaded() ? SoleaMoneyConfig.DECIMAL_PLACES.get() : 2;
    }

    public static long scaleFactor() {
        long f = 1L;
        // Computes 10 to the power of the decimal places: 2 gives 100.
        for (int i = 0, d = decimalPlaces(); i < d; i++) f *= 10L;
        return f;
    }

    /** Human-readable amount including currency symbol, e.g. "$1,250.00". */
    public static String format(long minor) {
        // The currency symbol is placed before the number.
        return SoleaMoneyConfig.CURRENCY_SYMBOL.get() + formatNumber(minor);
    }

    /** Formatted number without symbol, e.g. "1,250.00". */
    public static String formatNumber(long minor) {
        int d = decimalPlaces();
        if (d <= 0) return String.format(Locale.US, "%,d", minor);
        long factor = scaleFactor();
        // Splits the value into whole and fractional parts: 125050 with a factor of 100 gives 1250
        // and 50, which prints as "1,250.50".
        long major = minor / factor;
        long frac = Math.abs(minor % factor);
        // The fraction is zero-padded to d digits, so a fraction of 5 at 2 places prints as "05".
        return String.format(Locale.US, "%,d.%0" + d + "d", major, frac);
    }

    /** Plain numeric string, e.g. "1250.00" (or "1250" at 0 decimals). */
    public static String formatPlain(long minor) {
        int d = decimalPlaces();
        // Produces the same split without grouping commas. The command bridge uses this form for
        // {amount}.
        if (d <= 0) return Long.toString(minor);
        long factor = scaleFactor();
        long major = minor / factor;
        long frac = Math.abs(minor % factor);
        return String.format(Locale.US, "%d.%0" + d + "d", major, frac);
    }

    /** Validates a pay amount against configured min/max transfer limits. */
    public static boolean validatePayAmount(long amount) {
        // Both limits are inclusive.
        return amount >= SoleaMoneyConfig.PAY_MIN_AMOUNT.get() && amount <= SoleaMoneyConfig.PAY_MAX_AMOUNT.get();
    }

    /** Amount left after the configured pay tax is deducted. */
    public static long applyTax(long amount) {
        int pct = SoleaMoneyConfig.PAY_TAX_PERCENT.get();
        if (pct <= 0) return amount;
        // Integer division truncates the tax: an amount of 999 at 5 percent gives a tax of 49, not
        // 49.95, leaving 950.
        return amount - (amount * pct / 100L);
    }
}
