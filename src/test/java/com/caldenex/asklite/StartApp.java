/*
 * Starts the StubServer from the seed file and launches Splash twice in one Robolectric test, so
 * the second launch sees what the first one left behind. run prints each screen's visible texts,
 * taps to_home_btn when it is there, and follows each activity the app starts, stopping when
 * nothing is started within five seconds of main-looper time.
 */
package com.caldenex.asklite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.asklite.activity.Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: runs the app in its host, Robolectric, with the stand-in server up.
 * Splash is launched as the launcher does; each screen the app goes on to by itself is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stopped in finally, so a failing run does not leave the port in use.
        StubServer server = StubServer.start(18080, "stubs/server/seed.json");
        try {
            System.out.println("== First launch");
            run();
            System.out.println("== Later launch");
            run();
        } finally {
            server.stop();
        }
    }

    /** Prints each screen, lets the app go on (clicking Guidance's button) and follows it. */
    private static void run() throws Exception {
        // The loop ends when an activity starts nothing within the wait below.
        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        while (activity != null) {
            print(activity);
            View toHome = activity.findViewById(R.id.to_home_btn);
            if (toHome != null) {
                toHome.performClick();
            }
            // Up to 50 steps of 100 ms. peekNextStartedActivity leaves the intent queued, and
            // getNextStartedActivity below removes it.
            for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next class is loaded by name from the intent; asSubclass throws if the class is
            // not an Activity.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * A view that is not visible is skipped together with its whole subtree. All lines share one
     * indent, so nesting is not shown.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getClass().getSimpleName().equals("ProgressBar")) {
            System.out.println(indent + "ProgressBar (loading)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
