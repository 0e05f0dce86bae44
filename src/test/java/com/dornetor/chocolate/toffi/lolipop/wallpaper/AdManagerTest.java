/*
 * Robolectric tests of AdManager's static ad logic, driven through the shankha popup that
 * PopupTest.open builds and idles. Each test reads results from three places: counters in the
 * "popup" SharedPreferences, the next activity the popup started, and log lines under a network's
 * tag. The shown helper treats such a log line as a displayed ad. Today's open count sits under
 * "genomic" + today() + "open", so today() has to produce the same date string that key uses.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.open;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.prefs;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.sql.Date;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Formats the current day the way java.sql.Date prints it, yyyy-MM-dd in the default time
     * zone, then removes the dashes, giving an eight-digit yyyyMMdd string.
     */
    static String today() {
        return new Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    @Test
    public void onOpenAdCountsOpensCountdownAndShowsOnItsResult() {
        // With default prefs, opening takes the on-open ad path. It counts today's open and one
        // total impression, then starts the lure countdown instead of showing an ad at once.
        shankha popup = open().get();
        assertEquals(1, prefs().getLong("genomic" + today() + "open", 0));
        assertEquals(1, AdManager.getImpressions(popup, "total"));
        Intent countdown = shadowOf(popup).getNextStartedActivity();
        assertEquals(new ComponentName(popup, lure.class), countdown.getComponent());
        // The popup passes 3000 ms in the "psychology" extra. No "popup-open" log exists yet
        // because the ad waits for the countdown's result.
        assertEquals(3000L, countdown.getLongExtra("psychology", 0));
        assertFalse(shown("AdMob", "popup-open"));

        // Sending RESULT_OK back to the popup is what finally shows the "popup-open" placement.
        shadowOf(popup).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertTrue(shown("AdMob", "popup-open"));
    }

    @Test
    public void countdownResultShowsOnlyForItsRequestCodeAndOk() {
        shankha popup = open().get();
        // Only request code 7 together with RESULT_OK shows the ad. A wrong code (8) or a
        // cancelled result on 7 leaves nothing logged.
        AdManager.onResult(8, Activity.RESULT_OK, null);
        AdManager.onResult(7, Activity.RESULT_CANCELED, null);
        assertFalse(shown("AdMob", "popup-open"));
        AdManager.onResult(7, Activity.RESULT_OK, null);
        assertTrue(shown("AdMob", "popup-open"));
    }

    @Test
    public void eachNetworkLoadsAndShowsUnknownShowsNothing() {
        prefs().edit().putLong("consoles", 1).apply();
        shankha popup = open().get();
        // Each row holds the log tag the network writes, the name given to setNetwork, and a
        // prefix for the unit id. Only Unity's ids get the "game#" prefix.
        String[][] networks = {{"AdMob", "admob", ""}, {"Facebook", "Facebook", ""}, {"Unity", "unity", "game#"}};
        for (String[] network : networks) {
            AdManager.setNetwork(network[1]);
            AdManager.loadInterstitial(network[2] + "direct", popup, 0L, "d");
            AdManager.preload(network[2] + "pre", popup, "p");
            // Idling the main looper runs the posted load callbacks. The direct load can then
            // show, and the preload becomes ready before the asserts run.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(network[0], shown(network[0], "direct"));
            assertTrue(network[0], AdManager.isAdReady(popup));
            AdManager.showAd(popup, 0, "p");
            assertTrue(network[0], shown(network[0], "pre"));
        }
        // Unity reports each finished ad as a click, under the key of the load or preload that ran it.
        assertEquals(1, AdManager.getClicks(popup, "d"));
        assertEquals(1, AdManager.getClicks(popup, "p"));

        // The log is cleared first, so any "show" line after this would have to come from the
        // unknown network "other", which is expected to show nothing.
        ShadowLog.reset();
        AdManager.setNetwork("other");
        AdManager.loadInterstitial("direct", popup, 0L, "d");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("show")));
    }

    @Test
    public void gateCountsEveryCallAndPassesAfterOffsetEverySpacingUnderCap() {
        Activity popup = open().get();
        Boolean[] calls = new Boolean[6];
        for (int i = 0; i < calls.length; i++) {
            // With arguments 2, 3 and 1, the six calls give false, false, true, false, false,
            // true. Calls 3 and 6 pass: every third call after the first two.
            calls[i] = AdManager.shouldShowInterstitial(popup, "gate", 2L, 3L, 1L);
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), Arrays.asList(calls));
        prefs().edit().putLong("middlegate", 2).putLong("synthgate", 1).apply();
        // This call fails once "middlegate" holds 2 and "synthgate" holds 1. Both keys end in the
        // gate name, so each gate keeps its own stored counters.
        assertFalse(AdManager.shouldShowInterstitial(popup, "gate", 2L, 3L, 1L));
    }

    @Test
    public void preloadedAdIsReadyOnlyForTheActivityClassThatLoadedIt() {
        shankha popup = open().get();
        // The popup preloads when it opens, so an ad is ready for shankha. A freshly built lure
        // activity sees no ready ad.
        assertTrue(AdManager.isAdReady(popup));
        assertFalse(AdManager.isAdReady(Robolectric.buildActivity(lure.class).setup().get()));
    }
}
