/*
 * Tests RatioInputParser without a server. Ratios and multipliers come back in hundredths of a
 * percent, so 17.5% is 1750 and 1.5x is 15000. A comma reads as a decimal point, and 100, cancel
 * or text are refused.
 */
package com.mivivio.soleaapi.adminshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RatioInputParserTest {

    @Test
    void sellRatioReadsPercentsAndFractionsAndRefusesTheRest() {
        assertEquals(1750, RatioInputParser.parseSellRatio("17,5 %").getAsInt());
        assertEquals(1750, RatioInputParser.parseSellRatio("0.175").getAsInt());
        assertTrue(RatioInputParser.parseSellRatio("100").isEmpty());
        assertTrue(RatioInputParser.parseSellRatio("cancel").isEmpty());
        assertTrue(RatioInputParser.parseSellRatio("abc").isEmpty());
        assertEquals(15000, RatioInputParser.parseMultiplier("1.5x").getAsInt());
    }
}
