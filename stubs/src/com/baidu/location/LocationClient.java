/*
 * Stand-in for the Baidu location service (com.baidu.location.LocationClient): there is no
 * positioning here. start() hands the registered listener the location set with setLocation, or
 * null when none was set, as the service does when it cannot locate.
 */
package com.baidu.location;

import android.content.Context;

public final class LocationClient {
    private static BDLocation location;

    private BDLocationListener listener;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The location that every later start() reports. */
    public static void setLocation(BDLocation value) {
        location = value;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once on the caller's thread, once, whatever the options; the real client
     * reports later, asynchronously.
     */
    public void start() {
        started = true;
        if (listener != null) {
            listener.onReceiveLocation(location);
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
