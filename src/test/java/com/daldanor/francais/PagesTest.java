/*
 * Checks the four page activities under Robolectric; every test repeats its checks on each page in
 * PAGES. open builds a page through setup with an optional NAVIGATION_PAGE extra. webView finds
 * the page's WebView, and home gives the asset URL a page loads when it has no extra. The tests
 * drive a page through its WebView shadow, calling the chrome client, view client and download
 * listener directly, and through the action bar menu from menuOf. Then they check loaded URLs,
 * reload and back counts, started intents, dialogs, log lines, action bar state and orientation.
 */
package com.daldanor.francais;

import static com.daldanor.francais.PageLauncher.ASSETS;
import static com.daldanor.francais.PageLauncher.menuOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** What each page does, each test run on all four pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final List<Class<? extends SherlockActivity>> PAGES = List.of(
            Custompage259332.class, Custompage259333.class, Custompage259334.class, Custompage259335.class);
    /**
     * The intent extra key that a page reads its start path from; PageLauncher writes the same
     * key.
     */
    private static final String NAVIGATION_PAGE = "com.daldanor.francais.NAVIGATION_PAGE";

    private static ActivityController<? extends SherlockActivity> open(Class<? extends SherlockActivity> page, String nav) {
        Intent intent = new Intent();
        // A null nav leaves the extra out altogether, while "" puts in an empty extra; both are
        // expected to load home.
        if (nav != null) {
            intent.putExtra(NAVIGATION_PAGE, nav);
        }
        // setup() runs create, start, postCreate, resume and visible, so the first load and the
        // menu exist when it returns.
        return Robolectric.buildActivity(page, intent).setup();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    private static String home(Class<?> page) {
        return ASSETS + page.getSimpleName() + "/index.html";
    }

    @Test
    public void opensItsDefaultPageOrTheNamedOne() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            String url = shadowOf(webView(activity)).getLastLoadedUrl();
            assertEquals(home(page), url);
            // The default URL must also equal the string resource named after the page, such as
            // Custompage259332_webview_content, which is found by name.
            assertEquals(url, activity.getString(activity.getResources().getIdentifier(
                    page.getSimpleName() + "_webview_content", "string", activity.getPackageName())));
            assertEquals(ASSETS + page.getSimpleName() + "/second.html",
                    shadowOf(webView(open(page, "/second.html").get())).getLastLoadedUrl());
            // An empty extra falls back to the default page.
            assertEquals(home(page), shadowOf(webView(open(page, "").get())).getLastLoadedUrl());
        }
    }

    @Test
    public void recreateRestoresTheHistoryWithoutLoadingTheDefaultAgain() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            ActivityController<? extends SherlockActivity> controller = open(page, null);
            // Two shadow history entries leave second.html current, with index.html one step back.
            shadowOf(webView(controller.get())).pushEntryToHistory(home(page));
            shadowOf(webView(controller.get())).pushEntryToHistory(ASSETS + "second.html");
            // The page's own state, its views and managed dialogs, is saved along with the history.
            Bundle state = new Bundle();
            // Saves the state the same way the system would before it destroys the page.
            controller.saveInstanceState(state);
            assertTrue(state.containsKey("android:viewHierarchyState"));
            WebView restored = webView(controller.recreate().get());
            // second.html, not index.html, being the last load shows that the recreated page
            // restored its history and did not load its default again; canGoBack shows that the
            // earlier entry came back too.
            assertEquals(ASSETS + "second.html", shadowOf(restored).getLastLoadedUrl());
            assertTrue(restored.canGoBack());
        }
    }

    @Test
    public void refreshReloads() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            // performIdentifierAction returns true only when the item was handled, and exactly one
            // reload must follow.
            assertTrue(menuOf(activity).performIdentifierAction(R.id.refresh, 0));
            assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
        }
    }

    @Test
    public void backGoesThroughTheHistoryThenClosesThePage() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            ShadowWebView webView = shadowOf(webView(activity));
            webView.pushEntryToHistory(home(page));
            webView.pushEntryToHistory(ASSETS + "second.html");
            // First press: the history can go back, so goBack runs once and the page stays open.
            pressBack(activity);
            assertEquals(1, webView.getGoBackInvocations());
            assertFalse(activity.isFinishing());
            // Second press: the history is at its first entry, so goBack is not called again and
            // the page finishes.
            pressBack(activity);
            assertEquals(1, webView.getGoBackInvocations());
            assertTrue(activity.isFinishing());
        }
    }

    private static void pressBack(Activity activity) {
        // Both down and up are sent because Activity turns a tracked back key into onBackPressed
        // on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void refreshShowsTheSpinnerWhileLoading() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            Menu menu = menuOf(activity);
            // Progress 40 is below 100, so the Refresh item's action view must be a ProgressBar;
            // at 100 it must be null again.
            shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 40);
            assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);
            shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
            assertNull(menu.findItem(R.id.refresh).getActionView());

            // Progress reported before the menu exists is applied when it is made.
            ActivityController<? extends SherlockActivity> controller = Robolectric.buildActivity(page).create();
            WebView early = webView(controller.get());
            shadowOf(early).getWebChromeClient().onProgressChanged(early, 10);
            controller.start().resume().visible();
            assertTrue(menuOf(controller.get()).findItem(R.id.refresh).getActionView() instanceof ProgressBar);
        }
    }

    @Test
    public void loadErrorShowsDialogNamingThePage() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            // The view client is called directly with a host lookup error. The message must name
            // the WebView's current URL, which here is home(page).
            shadowOf(webView(activity)).getWebViewClient()
                    .onReceivedError(webView(activity), WebViewClient.ERROR_HOST_LOOKUP, "host lookup", home(page));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // The title is the app name, which the resources give as Français.
            assertEquals("Français", shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.page_error, home(page)), shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void downloadIsHandedToTheSystem() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            shadowOf(webView(activity)).getDownloadListener()
                    .onDownloadStart("http://localhost/file.pdf", "agent", "attachment", "application/pdf", 10);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("http://localhost/file.pdf", started.getDataString());
        }
    }

    @Test
    public void shareSendsTheAppNameAndLeavesOtherItemsToThePage() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            Activity activity = open(page, null).get();
            assertTrue(menuOf(activity).performIdentifierAction(R.id.share, 0));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Français", send.getStringExtra(Intent.EXTRA_TEXT));

            // Home is not Share, so this click returns false and starts nothing; the null also
            // shows that the chooser was the only intent started.
            assertFalse(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void actionBarShowsTheAppNameAndTheThemeOnEveryStart() {
        // Expected ARGB background of the bar, compared with ColorDrawable.getColor.
        int color = 0xFF1F4E96;
        for (Class<? extends SherlockActivity> page : PAGES) {
            ActivityController<? extends SherlockActivity> controller = open(page, null);
            View bar = controller.get().getWindow().getDecorView().findViewById(
                    controller.get().getResources().getIdentifier("action_bar_container", "id", "android"));
            assertEquals("Français", controller.get().getSupportActionBar().getTitle());
            assertEquals(color, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
            // Overwriting the background with black and then cycling through pause, stop, restart
            // and start shows that the theme is applied again on every start, not only at create.
            controller.get().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF000000));
            controller.pause().stop().restart().start();
            assertEquals(color, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
        }
    }

    @Test
    public void pageViewsAreTracked() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            ShadowLog.clear();
            // Only lines under AnalyticsTracker.TAG count. The start line is expected as the
            // second of them and the stop line as the third.
            open(page, null).pause().stop();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AnalyticsTracker.TAG);
            // The log text is "start " plus the page name plus a space plus the class name, so the
            // expected page name is Custom Page, for example start Custom Page Custompage259332.
            assertEquals("start Custom Page " + page.getSimpleName(), logs.get(1).msg);
            assertEquals("stop Custom Page " + page.getSimpleName(), logs.get(2).msg);
        }
    }

    @Test
    public void orientationSettingIsApplied() {
        for (Class<? extends SherlockActivity> page : PAGES) {
            ActivityController<? extends SherlockActivity> controller = Robolectric.buildActivity(page);
            // Landscape is requested before setup. After setup the page must report UNSPECIFIED,
            // so the orientation resource must replace what was asked for earlier, and that
            // resource must be UNSPECIFIED for this to pass.
            controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, controller.setup().get().getRequestedOrientation());
        }
    }
}
