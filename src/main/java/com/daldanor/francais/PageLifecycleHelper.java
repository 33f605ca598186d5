/*
 * Static hooks named after the Activity lifecycle callbacks and the back press, plus
 * setupContentLayout, which takes a content layout and a LayoutMode. The bodies are empty, so
 * these hooks keep no state, need no call order and ignore all of their arguments.
 */
package com.daldanor.francais;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service that a page can show around its content. The pages use only
 * LayoutMode.NONE, which shows no ad: nothing is added to the layout and there is nothing to
 * forward, so every call does nothing.
 */
public final class PageLifecycleHelper {

    private PageLifecycleHelper() {
    }

    public static void setupContentLayout(Activity activity, LinearLayout contentLayout, LayoutMode mode) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
