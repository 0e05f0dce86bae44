package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.PACKAGE;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.installStore;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.open;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.prefs;
import static com.dornetor.chocolate.toffi.lolipop.wallpaper.PopupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /** The More-apps screen as the popup's primary button opens it. */
    static cycling openMoreApps() {
        // With "consoles" at 1 the primary button opens cycling, as PopupTest also shows. The
        // started intent is replayed into a new activity so the screen gets the same intent and
        // extras.
        prefs().edit().putLong("consoles", 1).apply();
        shankha popup = open().get();
        popup.findViewById(R.id.gains).performClick();
        return Robolectric.buildActivity(cycling.class, shadowOf(popup).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsCardsOpensLinksSharesAndCloses() {
        cycling screen = openMoreApps();
        assertEquals("More apps", text(screen, R.id.analyzes));
        assertEquals("Wallpaper One", text(screen, R.id.boring));
        assertEquals("Wallpaper Eight", text(screen, R.id.debit));
        assertEquals("Tap to install", text(screen, R.id.mackay));

        // No handler is registered for the eighth app's market URI, so the "maxim" card falls back
        // to the https Play Store page.
        screen.findViewById(R.id.maxim).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper.eight",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Registering the store for the first app's market URI only makes the "benjamin" card
        // target the store app directly.
        installStore("com.example.wallpaper.one");
        screen.findViewById(R.id.benjamin).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "Store"), store.getComponent());
        assertEquals("market://details?id=com.example.wallpaper.one", store.getDataString());

        // Share sends this app's own Play Store web link as plain text.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.akshay).performClick();
        assertTrue(screen.isFinishing());

        // With no stored lists the screen still opens, with no ad.
        prefs().edit().remove("breakers").apply();
        // Built with no intent at all, the screen still loads its title.
        screen = Robolectric.buildActivity(cycling.class).setup().get();
        assertEquals("More apps", text(screen, R.id.analyzes));
    }
}
