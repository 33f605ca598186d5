/*
 * Sets the page's requested orientation from an integer resource, replacing any orientation the
 * page asked for before.
 */
package com.daldanor.francais;

import android.app.Activity;

/**
 * Applies the app's settings to a page.
 */
public final class SettingsApplier {

    private SettingsApplier() {
    }

    public static void apply(Activity activity) {
        activity.setRequestedOrientation(activity.getResources().getInteger(R.integer.screen_orientation));
    }
}
