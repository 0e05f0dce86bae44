/*
 * Launches the activity the manifest lists as MAIN/LAUNCHER under Robolectric and runs its main
 * looper until idle. It then prints the activity's name, every visible non-empty text in its
 * window, and the next activity it started.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: launches the manifest's MAIN/LAUNCHER activity under Robolectric,
 * lets its main looper run and prints what the screen shows. Run with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared. In that
        // case the next statement throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A started intent with no component, such as an implicit web or store link, is printed as
        // its URI instead.
        System.out.println("Started: " + (started == null ? "nothing" : started.getComponent() != null
                ? started.getComponent().getShortClassName() : started.toUri(0)));
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree, so text inside a GONE container is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
