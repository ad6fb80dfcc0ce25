/*
 * Parses sell ratios and multipliers typed by players into basis points and formats them back.
 * Unparseable, empty, "cancel" or non-positive input gives an empty result.
 */
package com.mivivio.soleaapi.adminshop;

import java.util.Locale;
import java.util.OptionalInt;

public final class RatioInputParser {

    private RatioInputParser() {
    }

    /**
     * Values above 1 or written with "%" are read as percents, so "17.5", "17.5%" and "0.175" all
     * give 1750, and "0.5%" gives 50. The ratio must be strictly between 0 and 100%.
     */
    public static OptionalInt parseSellRatio(String raw) {
        Double value = parseDecimal(raw);
        if (value == null || value <= 0) {
            return OptionalInt.empty();
        }
        // The ratio must then be below 1, so "1", "100" and "100%" are all rejected.
        double ratio = value > 1.0 || raw.contains("%") ? value / 100.0 : value;
        if (ratio <= 0 || ratio >= 1.0) {
            return OptionalInt.empty();
        }
        return OptionalInt.of(toBps(ratio));
    }

    public static OptionalInt parseMultiplier(String raw) {
        Double value = parseDecimal(raw);
        if (value == null || value <= 0) {
            return OptionalInt.empty();
        }
        // There is no percent conversion here: "1.5" and "1.5x" both give 15000, and a stripped
        // "%" leaves the number read as a factor.
        return OptionalInt.of(toBps(value));
    }

    public static String formatSellRatio(int ratioBps) {
        // Locale.ROOT keeps a dot as the decimal separator: 1750 formats as "17.50%", and
        // formatMultiplier shows 10600 as "1.06x".
        return String.format(Locale.ROOT, "%.2f%%", ratioBps / 100.0);
    }

    public static String formatMultiplier(int multiplierBps) {
        return String.format(Locale.ROOT, "%.2fx", multiplierBps / 10_000.0);
    }

    private static Double parseDecimal(String raw) {
        if (raw == null) {
            return null;
        }
        // Spaces are removed and commas become dots, so "1,5 x" parses as 1.5. One trailing "%"
        // and then one trailing "x" are stripped.
        String s = raw.trim().toLowerCase(Locale.ROOT).replace(" ", "").replace(",", ".");
        if (s.isEmpty() || "cancel".equals(s)) {
            return null;
        }
        if (s.endsWith("%")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("x")) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int toBps(double value) {
        // Rounds to the nearest basis point; results that are not positive or exceed the int range
        // come back as 0.
        long rounded = Math.round(value * 10_000.0);
        if (rounded <= 0 || rounded > Integer.MAX_VALUE) {
            return 0;
        }
        return (int) rounded;
    }
}
