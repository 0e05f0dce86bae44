/*
 * Plain JUnit checks of AdList. A full list fills every field with spaces stripped, network
 * lowercased and a spacing of 0 raised to 1. A list with fewer than eight parts, or a non-numeric
 * or blank limit, leaves the limits at 0 and placementId empty.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListParsingTest {
    @Test
    public void parsesAGoodListAndClampsSpacing() {
        AdList list = new AdList("5, 12, 3, 2, 0, 4, AdMob, xyz");
        assertEquals(5, list.maxImpressions);
        assertEquals(12, list.countdownMillis);
        assertEquals(3, list.maxClicks);
        assertEquals(2, list.offsetAttempts);
        assertEquals(1, list.spacing);
        assertEquals(4, list.clickCap);
        assertEquals("admob", list.network);
        assertEquals("xyz", list.placementId);
    }

    @Test
    public void shortOrNonNumericListLeavesEveryLimitAtZero() {
        for (String input : new String[] {"5, 12, 3, 2, 1, 4, admob", "x, 12, 3, 2, 1, 4, admob, xyz",
                "5, 12, 3, x, 1, 4, admob, xyz", "5, 12, 3, 2, 1, , admob, xyz"}) {
            AdList list = new AdList(input);
            assertEquals(0, list.maxImpressions);
            assertEquals(0, list.maxClicks);
            assertEquals(0, list.spacing);
            assertEquals("", list.placementId);
        }
    }
}
