/*
 * Static helpers that every page calls to style its action bar and to share one common menu.
 * getActionBarTheme reads the theme index from resources, and applyTheme or updateTheme turn that
 * index into a background colour. setupActionBar sets the up arrow and the list style.
 * addMenuItems and handleMenuItem add and answer the Share item. No state is kept, so the calls
 * can come in any order, but handleMenuItem only answers items that addMenuItems inflated.
 */
package com.daldanor.francais;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar and menu parts that every page shares.
 */
public final class ActionBarHelper {

    private ActionBarHelper() {
    }

    /** The chosen action bar theme, an index into the theme colours. */
    public static int getActionBarTheme(Context context) {
        return context.getResources().getInteger(R.integer.action_bar_theme);
    }

    /** Sets the bar's background to the colour of the given theme. */
    public static void applyTheme(Context context, ActionBar actionBar, int theme) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.action_bar_theme_colors);
        actionBar.setBackgroundDrawable(new ColorDrawable(colors.getColor(theme, 0)));
        // Returns the TypedArray to its pool; this must follow getColor, because a recycled array
        // must not be read.
        colors.recycle();
    }

    public static void updateTheme(ActionBar actionBar, int theme) {
        // Needs no Context argument, because the bar's themed context supplies the resources.
        applyTheme(actionBar.getThemedContext(), actionBar, theme);
    }

    /** Sets home-as-up from the flag and, unless it is 0, themes the bar's context with the list style. */
    public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, int listStyle) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        if (listStyle != 0) {
            // A listStyle of 0 means no style, which is what ListStyleProvider.lookup returns for
            // an unknown name.
            actionBar.getThemedContext().setTheme(listStyle);
        }
    }

    /** Adds the items of the common menu. */
    public static void addMenuItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_menu, menu);
    }

    /** Handles the items of the common menu; false for any other item. */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Any other item returns false so that the calling page can handle it itself.
        if (item.getItemId() != R.id.share) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        // The chooser makes the system list the apps that can send text, titled with the item's
        // title.
        activity.startActivity(Intent.createChooser(send, item.getTitle()));
        return true;
    }
}
