/*
 * Process-wide application object. onCreate stores the application context and the instance in
 * static fields that the rest of the class reads. initialize, which runs after onCreate, starts
 * location, loads the session, requests a user id when none is stored, checks for updates,
 * registers a local receiver for the refresh begin and stop actions, creates the toast handler and
 * reports the app start. The class also records added activities so exitApp can finish them before
 * ending the process. It resolves the market name from manifest metadata once and caches it.
 */
package com.caldenex.asklite.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.caldenex.asklite.R;
import com.caldenex.asklite.api.DownloadManager;
import com.caldenex.asklite.session.SessionStore;
import com.caldenex.asklite.util.AutoUpdater;
import com.caldenex.asklite.util.DeviceInfo;
import com.caldenex.asklite.util.LocationHelper;
import com.caldenex.asklite.util.RefreshNewAnswer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    static Context appContext;
    private LocationHelper locationHelper = null;
    private List activities = new LinkedList();
    static MyApplication instance;
    private static boolean enabled = true;
    private static boolean started = false;
    private static String marketName = "";
    /**
     * Math.random() * 100 + 70 truncates to a value from 70 to 169, so sessionCode falls between
     * 5026170 and 5026269.
     */
    private static int sessionCode = (int)(Math.random() * 100D + 70D) + 5026100;
    private static int buildCode = 15125;
    private static Handler toastHandler = null;
    private static String defaultPage = "personalCenter";
    private static String currentPage = "personalCenter";
    private static RefreshNewAnswer refreshReceiver = null;

    /**
     * Runs once: the helper being present acts as the done flag. If getLocationHelper was called
     * earlier, this whole setup is skipped.
     */
    public final void initialize() {
        if (locationHelper != null) {
            return;
        }
        getLocationHelper();
        SessionStore.loadSession();
        // A stored id of 0 means there is no user yet, so one is requested in the background.
        // UserIdTask then saves the id and sets the login state itself.
        if (SessionStore.getUserId() == 0L) {
            new UserIdTask(this, (byte) 0).execute(new String[]{""});
        } else {
            SessionStore.setLoginState(1L);
        }

        new AutoUpdater(appContext, false).checkForUpdate();

        refreshReceiver = new RefreshNewAnswer();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caldenex.ask.beginrefresh");
        filter.addAction("com.caldenex.ask.stoprefresh");
        // Local broadcasts are delivered only to receivers inside this process.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, filter);

        // Created once per process and shared by the static showToast.
        if (toastHandler == null) {
            toastHandler = new ToastHandler(this);
        }

        // Report app start to the statistics endpoint
        DownloadManager downloader = new DownloadManager();
        String marketName = getMarketName();
        String deviceInfo = new DeviceInfo().getDeviceInfo();
        // The start report URL is the stats address with the market, action=start and the device
        // info appended as query parameters.
        String url = getString(R.string.stats_url) + "?market=" + marketName;
        String urlStart = url + "&action=start";
        downloader.download((urlStart + "&deivce=" + deviceInfo));

    }


    public static MyApplication getInstance() {
        if (instance == null)
            instance = new MyApplication();

        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Messages are posted to the handler instead of being shown directly, so the toast appears on
     * the handler's looper thread whichever thread calls this. Nothing is shown before initialize
     * has created the handler, or when the market is not the fallback value.
     */
    public static void showToast(String message) {
        String market = getMarketName();
        if (toastHandler == null) {
            return;
        }

        if (!market.equals("xywymarket")) {
            return;
        }

        Message msg = toastHandler.obtainMessage(1, message);
        toastHandler.sendMessage(msg);
    }

    public final void addActivity(Activity paramActivity) {
        this.activities.add(paramActivity);
    }

    public final LocationHelper getLocationHelper() {
        if (locationHelper != null) {
            return locationHelper;
        }

        locationHelper = new LocationHelper();
        locationHelper.start(appContext);
        locationHelper.requestLocation();
        return locationHelper;
    }

    public final void exitApp() {
        Iterator localIterator = this.activities.iterator();
        // Finishes each activity that was passed to addActivity, then ends the process.
        while (localIterator.hasNext())
            ((Activity) localIterator.next()).finish();
        System.exit(0);
    }

    public void onCreate() {
        super.onCreate();

        // These must be set before initialize, showToast or getMarketName run, since all of them
        // read appContext.
        appContext = getApplicationContext();
        instance = this;
    }

    public void onTerminate() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }

        super.onTerminate();
    }

    public static String getMarketName() {
        // An empty cached name means the name is not resolved yet. Once it is set, it is never
        // looked up again.
        if (marketName.length() > 0) {
            return marketName;
        }
        try {
            // Without GET_META_DATA, metaData is null.
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing market key gives the fallback name. An app with no metadata at all has a
            // null metaData, which lands in the NullPointerException branch with the same
            // fallback.
            marketName = appInfo.metaData.getString("market", "xywymarket");

        }catch (PackageManager.NameNotFoundException e) {
            marketName = "xywymarket";
        } catch (NullPointerException e) {
            marketName = "xywymarket";
        }

        return marketName;
    }
}
