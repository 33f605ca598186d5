/*
 * Turns a style name into its resource id at run time. ActionBarHelper.setupActionBar takes that
 * id and skips it when it is 0.
 */
package com.daldanor.francais;

import android.content.Context;

/**
 * Finds the app's styles by name.
 */
public class ListStyleProvider {

    /** The id of the app's style of that name, 0 when there is none. */
    public int lookup(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
