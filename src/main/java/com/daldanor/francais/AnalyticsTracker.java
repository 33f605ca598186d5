/*
 * Logs page views under TAG. startTracking stores the page name for each activity, and
 * stopTracking removes the name and logs it. A stop therefore needs an earlier start for the same
 * activity, or the logged name reads null.
 */
package com.daldanor.francais;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the analytics service: page views are written to the log, not sent anywhere.
 */
public final class AnalyticsTracker {

    static final String TAG = "AnalyticsTracker";
    /**
     * The weak keys let an activity that is never stopped still be garbage collected.
     */
    private static final Map<Activity, String> pages = new WeakHashMap<>();

    private AnalyticsTracker() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }

    public static void startTracking(Activity activity, String pageName) {
        pages.put(activity, pageName);
        Log.i(TAG, "start " + pageName + " " + activity.getClass().getSimpleName());
    }

    public static void stopTracking(Activity activity) {
        Log.i(TAG, "stop " + pages.remove(activity) + " " + activity.getClass().getSimpleName());
    }
}
