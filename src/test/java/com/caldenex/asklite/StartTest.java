/*
 * Drives the app's start-up screens under Robolectric against a StubServer that setUp starts
 * afresh for every test and tearDown stops. Each test first sets the stored state the screens read
 * when they start: user id, launch count, location fix or network. Only then does it build the
 * activity. runSplash advances the main looper clock to check Splash's timed hand-off.
 * TestSupport.waitFor covers results that arrive from background threads, such as registration,
 * the statistics report and Home's check for new answers.
 */
package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.caldenex.asklite.activity.AdditionActivity;
import com.caldenex.asklite.activity.AskQuestionActivity;
import com.caldenex.asklite.activity.Guidance;
import com.caldenex.asklite.activity.HomeActivity;
import com.caldenex.asklite.activity.MyQuestionActivity;
import com.caldenex.asklite.activity.Splash;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.session.SessionStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new server per test means users, questions and stats recorded by one test never reach the
     * next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // A location set by one test would otherwise still be returned in later ones.
        LocationClient.setLocation(null);
    }

    /**
     * Advances the looper clock 1 s and checks nothing has started, then 2 s more and checks
     * Splash is finishing. The hand-off must therefore fall after 1 s and by 3 s. Returns the
     * intent Splash started.
     */
    private Intent runSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchRegistersAndShowsGuidanceThenHome() throws Exception {
        // A user id of 0 makes the launch go through registration, which the wait below watches
        // for.
        SessionStore.setUserId(0L);
        // The manifest's meta-data names no market: the default one is reported.
        Field market = MyApplication.class.getDeclaredField("marketName");
        market.setAccessible(true);
        market.set(null, "");
        // The package's ApplicationInfo comes from the shadow PackageManager, and its meta-data is
        // replaced here so the change is in place before Splash starts.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        Intent next = runSplash();
        assertEquals(Guidance.class.getName(), next.getComponent().getClassName());
        // Registration finishes on a background thread, and waitFor idles the main looper between
        // checks so its result gets delivered.
        TestSupport.waitFor(() -> SessionStore.getUserId() != 0L);
        // StubServer's Autoreg gives one more than the largest uid in users, never less than 1001.
        // So 1004 holds only while the seed's largest uid is 1003.
        assertEquals(1004L, SessionStore.getUserId());
        // Each request to /m.png appends its raw query to stats, so one entry means exactly one
        // start report was sent.
        TestSupport.waitFor(() -> server.state().optJSONArray("stats").length() == 1);
        assertTrue(server.state().optJSONArray("stats").optString(0).startsWith("market=xywymarket&action=start&deivce="));

        // Guidance is built from the intent Splash sent, so it gets the same extras as on a first
        // launch; its home button must start HomeActivity and close Guidance.
        Guidance guidance = Robolectric.buildActivity(Guidance.class, next).setup().get();
        guidance.findViewById(R.id.to_home_btn).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guidance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guidance.isFinishing());
    }

    @Test
    public void laterLaunchShowsHomeAndGuidanceFromMoreOnlyCloses() {
        // A stored launch count of 1 marks an earlier start, so Splash goes to HomeActivity
        // instead of Guidance. commit() writes at once, before Splash reads it.
        MyApplication.getAppContext().getSharedPreferences("xywyClient", Context.MODE_PRIVATE)
                .edit().putInt("countv1.0", 1).commit();
        // A fix without an address, as the service gives when none is asked for.
        LocationClient.setLocation(new BDLocation(BDLocation.TypeGpsLocation, 39.9, 116.4, null, null, null, null, null));
        Intent next = runSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The latitude shows that the fix given to LocationClient reached the app's location
        // helper during the splash.
        assertEquals(39.9, MyApplication.getInstance().getLocationHelper().getLocationInfo().getLatitude(), 0);

        // With "first" set to false, Guidance opens as it would from the More screen. Back then
        // only finishes it and starts nothing.
        Intent about = new Intent(MyApplication.getAppContext(), Guidance.class).putExtra("first", false);
        Guidance guidance = Robolectric.buildActivity(Guidance.class, about).setup().get();
        guidance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(guidance).getNextStartedActivity());
        assertTrue(guidance.isFinishing());
    }

    @Test
    public void homeLooksForNewAnswersInTheBackgroundAndBadgesMyQuestions() {
        // Loads the stored session, switches to user 1001 and initialises the app again, so Home's
        // background check asks about that user's questions. StubServer reports issee 0 for any
        // question whose havenew is true.
        SessionStore.loadSession();
        SessionStore.setUserId(1001L);
        MyApplication.getInstance().initialize();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The toast is polled for because the check completes off the main thread.
        TestSupport.waitFor(() -> "有新回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.myquestionimage2, shadowOf(controller.get()
                .findViewById(R.id.home_fergive_btn).getBackground()).getCreatedFromResId());
        controller.pause();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndAskNeedsTheNetwork() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each row pairs a button id with the activity its click must start.
        // getNextStartedActivity removes the intent it returns, so each assertion sees only its
        // own click.
        Object[][] buttons = {{R.id.home_ask_btn, AskQuestionActivity.class},
                {R.id.home_addition_btn, AdditionActivity.class}, {R.id.home_fergive_btn, MyQuestionActivity.class}};
        for (Object[] b : buttons) {
            home.findViewById((Integer) b[0]).performClick();
            assertEquals(((Class<?>) b[1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app counts as offline: the ask button starts nothing and
        // shows network_error instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.home_ask_btn).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // A first back press only shows exit_tip, and Home stays open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
