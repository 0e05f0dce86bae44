/*
 * Checks the lure countdown activity. Launched with a time in "psychology" and a message in
 * "finances", it shows the message, copies "posing" into "dora", and finishes with RESULT_OK once
 * the time has passed. Launched with no extras, it stays open.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {
    @Test
    public void showsMessageAndReturnsOkAfterItsTime() {
        prefs().edit().putString("posing", "countdown").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lure.class)
                .putExtra("psychology", 3000L).putExtra("finances", "Ad in a moment");
        lure countdown = Robolectric.buildActivity(lure.class, intent).setup().get();
        // The message is the first child of the layout set as the activity's content.
        ViewGroup screen = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad in a moment", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("countdown", prefs().getString("dora", ""));

        // After 2900 ms it is still running; another 200 ms crosses the 3000 ms mark. Finishing
        // therefore happens between those two points on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        // With no extras, even ten idle minutes leave the activity open.
        lure idle = Robolectric.buildActivity(lure.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(idle.isFinishing());
    }
}
