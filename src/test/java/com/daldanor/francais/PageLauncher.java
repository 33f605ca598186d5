/*
 * Runs one page under Robolectric and prints what it shows: the page name, the action bar title,
 * the URL its WebView loaded, each menu item title and the text of that asset. The page is chosen
 * by simple class name in this package. A name that is not such an Activity throws
 * ClassNotFoundException or ClassCastException before the page starts. PagesTest reuses ASSETS and
 * menuOf.
 */
package com.daldanor.francais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the page named by -Dpage (default Custompage259332), with -Dnav as its
 * NAVIGATION_PAGE extra when given, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLauncher {

    static final String ASSETS = "file:///android_asset/";

    /** The options menu that the window made for the action bar. */
    static Menu menuOf(Activity activity) {
        // Runs all pending main-looper tasks first, so that views they post are in the tree before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView()).getMenu();
    }

    /**
     * Depth-first search that returns the first ActionMenuView it meets, or null when there is
     * none. A null result makes menuOf throw NullPointerException.
     */
    private static ActionMenuView find(View view) {
        if (view instanceof ActionMenuView) {
            return (ActionMenuView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void launch() throws Exception {
        String page = System.getProperty("page", "Custompage259332");
        Class<? extends Activity> type = Class.forName("com.daldanor.francais." + page).asSubclass(Activity.class);
        Intent intent = new Intent();
        String nav = System.getProperty("nav");
        if (nav != null) {
            intent.putExtra("com.daldanor.francais.NAVIGATION_PAGE", nav);
        }
        // setup() creates, starts, resumes and shows the page, so its first load and its menu are
        // in place.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
        System.out.println("page: " + page);
        System.out.println("title: " + ((SherlockActivity) activity).getSupportActionBar().getTitle());
        System.out.println("url: " + url);
        Menu menu = menuOf(activity);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu item: " + menu.getItem(i).getTitle());
        }
        // The loaded URL is turned back into an asset path and read as UTF-8 text.
        try (InputStream in = activity.getAssets().open(url.substring(ASSETS.length()))) {
            System.out.println("text: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
