package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListParsingTest {
    @Test
    public void parsesAGoodListAndClampsSpacing() {
        last list = new last("5, 12, 3, 2, 0, 4, AdMob, xyz");
        assertEquals(5, list.maxPairs);
        assertEquals(12, list.modelingId);
        assertEquals(3, list.maxRamnathCount);
        assertEquals(2, list.hummerA);
        assertEquals(1, list.hummerB);
        assertEquals(4, list.hummerC);
        assertEquals("admob", list.alamoKey);
        assertEquals("xyz", list.modelingKey);
    }

    @Test
    public void shortOrNonNumericListLeavesEveryLimitAtZero() {
        for (String input : new String[] {"5, 12, 3, 2, 1, 4, admob", "x, 12, 3, 2, 1, 4, admob, xyz",
                "5, 12, 3, x, 1, 4, admob, xyz", "5, 12, 3, 2, 1, , admob, xyz"}) {
            last list = new last(input);
            assertEquals(0, list.maxPairs);
            assertEquals(0, list.maxRamnathCount);
            assertEquals(0, list.hummerB);
            assertEquals("", list.modelingKey);
        }
    }
}
