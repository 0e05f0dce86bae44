/*
 * Robolectric tests of the shankha popup, plus helpers the other test classes import. The popup
 * reads the "popup" SharedPreferences. "aaron" picks between the rating prompt and the on-open ad,
 * and "consoles" steers the primary button. "breakers" holds JSON whose keys match PopupConfig,
 * and "dora" holds a marker that a resume checks to stay and preload or to close. Tests set prefs
 * before open() and inspect texts, visibilities, started intents and prefs afterwards; Robolectric
 * resets prefs between tests, so each one starts clean.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    static final String PACKAGE = "com.dornetor.chocolate.toffi.lolipop.wallpaper";

    /**
     * Mode 0 is MODE_PRIVATE. The name "popup" must be the same file the app reads, or every pref
     * set here would have no effect.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("popup", 0);
    }

    static ActivityController<shankha> open() {
        // setup() runs create, start, post-create, resume and makes the activity visible. The idle
        // afterwards runs anything the popup posted, such as ad loads, before the test inspects
        // it.
        ActivityController<shankha> controller = Robolectric.buildActivity(shankha.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Makes the store app ("evans") handle "vast" + path. */
    static void installStore(String path) {
        // The package com.android.vending and the activity name "Store" are what the store-branch
        // asserts compare the started component against.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Store";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + path)), info);
    }

    static boolean shown(String tag, String placement) {
        // An ad counts as shown when a log line under the network's tag ends with a space and the
        // placement. This matches both the "show interstitial <id>" and "show <id>" lines the ad
        // SDK classes write.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.endsWith(" " + placement));
    }

    @Test
    public void opensWithTheSettingsWords() {
        // With "aaron" false the popup shows the rating prompt, its two buttons and a visible
        // "repetitive" view.
        prefs().edit().putBoolean("aaron", false).apply();
        shankha popup = open().get();
        assertEquals("Do you like these wallpapers?", text(popup, R.id.nest));
        assertEquals("New wallpapers every week.", text(popup, R.id.noon));
        assertEquals("Tap Rate to tell us what you think.", text(popup, R.id.grouped));
        assertEquals("Rate", text(popup, R.id.gains));
        assertEquals("Later", text(popup, R.id.molecule));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.repetitive).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.molecule).getVisibility());

        // With ads on, the on-open ad runs instead of the rating prompt.
        prefs().edit().putBoolean("aaron", true).apply();
        // In ad mode the title changes and "repetitive" is hidden.
        popup = open().get();
        assertEquals("Thank you for using this app", text(popup, R.id.nest));
        assertEquals(View.GONE, popup.findViewById(R.id.repetitive).getVisibility());
    }

    @Test
    public void ratingModeHidesSecondButtonAfterManyLaunches() {
        // With these launch counters the popup hides "molecule" and re-centres "gains" by clearing
        // ALIGN_PARENT_RIGHT and setting CENTER_IN_PARENT. "murray" goes from 0 to 1 on this open
        // and to 2 on the next, one per open.
        prefs().edit().putBoolean("aaron", false).putLong("blogthis", 10).putLong("wagon", 6)
                .putLong("audioslave", 1).putLong("ment", 1).apply();
        shankha popup = open().get();
        assertEquals(View.GONE, popup.findViewById(R.id.molecule).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) popup.findViewById(R.id.gains).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("murray", 0));

        // Once the defaults are in, a missing list still gives the rating prompt, survives a resume,
        // and leaves both buttons working.
        prefs().edit().remove("breakers").apply();
        ActivityController<shankha> controller = open();
        assertEquals("Do you like these wallpapers?", text(controller.get(), R.id.nest));
        assertEquals(2, prefs().getLong("murray", 0));
        // A plain pause and resume here must not close the popup, unlike after an ad or with
        // "dora" at "away".
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs().edit().putLong("consoles", 1).apply();
        shankha popup2 = open().get();
        popup2.findViewById(R.id.gains).performClick();
        assertEquals(new ComponentName(popup2, cycling.class), shadowOf(popup2).getNextStartedActivity().getComponent());
        popup2.findViewById(R.id.molecule).performClick();
        assertTrue(popup2.isFinishing());
    }

    @Test
    public void primaryButtonInRatingModeOpensStoreElseWeb() {
        // In rating mode the primary button opens this app's web store page and sets "consoles" to
        // 1. Once the store app handles the market URI, the intent targets that app and carries
        // FLAG_ACTIVITY_NEW_TASK.
        prefs().edit().putBoolean("aaron", false).apply();
        shankha popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        Intent web = shadowOf(popup).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, web.getDataString());
        assertEquals(1, prefs().getLong("consoles", 0));

        // "consoles" is put back to 0 so the button takes the rating branch again on the next
        // open.
        prefs().edit().putLong("consoles", 0).apply();
        installStore(PACKAGE);
        popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        Intent store = shadowOf(popup).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "Store"), store.getComponent());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void primaryButtonOpensOffenceLinkOrMoreApps() {
        prefs().edit().putLong("consoles", 1).apply();
        shankha popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        assertEquals(new ComponentName(popup, cycling.class), shadowOf(popup).getNextStartedActivity().getComponent());

        // With this list stored, the button opens the Play Store search page and sets "dora" to
        // "away". Swapping "SITE" for "rate" below shows that the "informing" value picks the
        // branch.
        String breakers = "{\"informing\": \"SITE\", \"conducts\": \"show\", \"alexander\": 1}";
        prefs().edit().putString("breakers", breakers).apply();
        popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        assertEquals("https://play.google.com/store/search?q=wallpaper",
                shadowOf(popup).getNextStartedActivity().getDataString());
        assertEquals("away", prefs().getString("dora", ""));

        // "volt" matches only while audioslave + ment is even.
        prefs().edit().putString("breakers", breakers.replace("SITE", "rate")).putLong("ment", 1).apply();
        popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        assertEquals(new ComponentName(popup, cycling.class), shadowOf(popup).getNextStartedActivity().getComponent());
    }

    @Test
    public void secondButtonShowsPreloadedAdElseCloses() {
        // With default prefs the second button shows the preloaded "popup-preload" ad and the
        // popup stays open. The resume after that ad is what closes it.
        ActivityController<shankha> controller = open();
        shankha popup = controller.get();
        popup.findViewById(R.id.molecule).performClick();
        assertTrue(shown("AdMob", "popup-preload"));
        assertFalse(popup.isFinishing());
        // Back from that ad, the popup closes.
        controller.pause().resume();
        assertTrue(popup.isFinishing());

        prefs().edit().putBoolean("aaron", false).apply();
        // With ads off, the second button closes the popup at once, and so does a tap on
        // "keeping".
        popup = open().get();
        popup.findViewById(R.id.molecule).performClick();
        assertTrue(popup.isFinishing());

        popup = open().get();
        popup.findViewById(R.id.keeping).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void resumeKeepsAndPreloadsOrClosesByMarker() {
        // After the countdown's OK result "dora" is "ad". The next resume turns it to "home",
        // keeps the popup, and preloads again, since isAdReady is true again after destroyAds
        // cleared it.
        ActivityController<shankha> controller = open();
        shankha popup = controller.get();
        Intent countdown = shadowOf(popup).getNextStartedActivity();
        shadowOf(popup).receiveResult(countdown, Activity.RESULT_OK, new Intent());
        assertEquals("ad", prefs().getString("dora", ""));
        AdManager.destroyAds(popup);
        assertFalse(AdManager.isAdReady(popup));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isFinishing());
        assertEquals("home", prefs().getString("dora", ""));
        assertTrue(AdManager.isAdReady(popup));

        // Once "dora" is "away", the next resume finishes the popup.
        prefs().edit().putString("dora", "away").apply();
        controller.pause().resume();
        assertTrue(popup.isFinishing());
    }
}
