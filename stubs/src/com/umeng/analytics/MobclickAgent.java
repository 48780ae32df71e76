/*
 * Stand-in for the Umeng analytics service (com.umeng.analytics.MobclickAgent): the served jars
 * lack onError(Context), which HomeActivity calls. It sends nothing anywhere; each call is only
 * written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * Only logs; unlike Umeng's agent, which reports uncaught exceptions after this call, no crash
     * is captured or sent here.
     */
    public static void onError(Context context) {
        Log.d(TAG, "error reporting on");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, "event " + eventId + " " + values);
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "error " + error);
    }
}
