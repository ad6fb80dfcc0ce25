package com.mivivio.soleaapi.money;

import java.util.OptionalLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a typed amount into minor units at the configured decimal places: with 2 places "100"
 * gives 10000 and "12.50" or "12,5" gives 1250.
 */
public final class MoneyInputParser {

    /** Whole part, then an optional "." or "," and the decimals; at least one digit overall. */
    private static final Pattern AMOUNT = Pattern.compile("(\\d*)(?:[.,](\\d*))?");

    private MoneyInputParser() {
    }

    /**
     * Whitespace anywhere is ignored ("1 000" is 1000) and zero is accepted. Empty for null, blank,
     * negative or unreadable input, more decimals than the currency has, or a value past the long
     * range.
     */
    public static OptionalLong parse(String raw) {
        if (raw == null) {
            return OptionalLong.empty();
        }
        String s = raw.replaceAll("\\s+", "");
        Matcher m = AMOUNT.matcher(s);
        if (!m.matches()) {
            return OptionalLong.empty();
        }
        String whole = m.group(1);
        String frac = m.group(2) == null ? "" : m.group(2);
        if (whole.isEmpty() && frac.isEmpty()) {
            return OptionalLong.empty();
        }
        int places = MoneyService.decimalPlaces();
        if (frac.length() > places) {
            return OptionalLong.empty();
        }
        try {
            long units = whole.isEmpty() ? 0L : Long.parseLong(whole);
            // The decimals are right-padded to the currency's places: "5" at 2 places is 50.
            long minor = frac.isEmpty() ? 0L : Long.parseLong(frac + "0".repeat(places - frac.length()));
            return OptionalLong.of(Math.addExact(Math.multiplyExact(units, MoneyService.scaleFactor()), minor));
        } catch (NumberFormatException | ArithmeticException e) {
            return OptionalLong.empty();
        }
    }
}
