/*
 * Shows web content in a WebView inside an action-bar activity, with JavaScript, DOM storage and
 * database storage turned on. onCreate sets up the action bar and the WebView, then loads one of
 * three things: a page named in the starting intent, else the history saved by
 * onSaveInstanceState, else a URL from a string resource. The back key walks the WebView history
 * before the default handling, and the refresh item reloads the page. Lifecycle callbacks forward
 * to shared helpers for layout, analytics and dialogs, and pause or resume the WebView and cookie
 * syncing along with the activity.
 */
package com.daldanor.francais;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage259334 extends SherlockActivity {

    /**
     * Assigned in onCreate from the layout; onKeyDown and onSaveInstanceState use it without a
     * null check, so they rely on onCreate having run first.
     */
    WebView webView;

    /**
     * -1 means not yet chosen, so onCreate asks ActionBarHelper for a theme; onStart reapplies
     * whatever value is held here.
     */
    int actionBarTheme = -1;
    /**
     * Stays null until onCreateOptionsMenu runs, so both progress methods do nothing before the
     * menu exists.
     */
    private MenuItem refreshItem;
    private int backgroundColor = -1;
    boolean showActionBar = true;
    boolean showProgress = false;
    boolean geolocationEnabled = false;
    /**
     * One switch for zoom controls, zoom support, overview mode and wide viewport, all set
     * together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Static, so every instance of this activity shares one provider; onCreate looks it up with
     * the key "list".
     */
    private static ListStyleProvider listStyleProvider = new ListStyleProvider();

    /**
     * Invokes the specified method on the WebView, assuming it exists.
     * @param methodName The name of the method to invoke.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod with no parameter types finds only a public no-argument method; an
                // exception thrown inside the called method is swallowed as well.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignored: the method may not exist on this WebView version.
            }
        }
    }
    protected final void showProgressIndicator() {
        if (refreshItem != null) {
            // Replaces the refresh icon with an indeterminate progress view; hideProgressIndicator
            // passes null to bring the icon back.
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }
    protected final void hideProgressIndicator() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Not reached when onKeyDown consumes the back key to go back in WebView history; the
        // helper runs before the default handling.
        PageLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage259334);

        AnalyticsTracker.initialize(this);
        if (actionBarTheme == -1) {
            actionBarTheme = ActionBarHelper.getActionBarTheme(this);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, listStyleProvider.lookup(this, "list"));
            ActionBarHelper.applyTheme(this, actionBar, actionBarTheme);
        }
        // Must run before onPause and onResume call CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        this.webView = (WebView)findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new Custompage259334ChromeClient(this));
        if (geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new Custompage259334WebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        // enable database
        this.webView.getSettings().setDatabaseEnabled(true);
        // Builds a path inside the app's private data folder; for example, package name a.b gives
        // "/data/data/a.b/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        // enable dom storage
        this.webView.getSettings().setDomStorageEnabled(true);

        // other plugin settings for newer versions
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            // ECLAIR_MR1 is API level 7, so plugins are turned on only from API level 8 up.
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zooming
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        // set viewport
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        // With zoomEnabled true, zoom is on and wide pages open zoomed out to fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new Custompage259334DownloadListener(this));
        String page = "";
        final Intent startingIntent = this.getIntent();
        if (startingIntent != null) {
            page = startingIntent.getStringExtra("com.daldanor.francais.NAVIGATION_PAGE");
        }

        if (page != null && !page.equals("")) {
            this.webView.loadUrl("file:///android_asset/Custompage259334" + page);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(this.getString(R.string.Custompage259334_webview_content));
        }

        PageLifecycleHelper.setupContentLayout(this, (LinearLayout)findViewById(R.id.contentLayout), LayoutMode.NONE);
        SettingsApplier.apply(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // DialogHelper builds dialog id 0, and onPrepareDialog sets it up again each time it
            // is shown; other ids go to the default.
            case 0:
                dialog = DialogHelper.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = this.getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

        refreshItem = menu.findItem(R.id.refresh);
        if (showProgress) {
            showProgressIndicator();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        PageLifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps the activity open while there is WebView history to go
        // back through.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.refresh:
                if (this.webView != null) {
                    // handled stays true even when webView is null, so the refresh item is never
                    // passed on.
                    webView.reload();
                }
                handled = true;
                break;
            // The helper gets the first chance; super is called only when the helper returns
            // false.
            default:
                // Let the parent try it's best to handle this.
                handled = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        // The helper runs before super, and the WebView and cookie sync stop after it, the reverse
        // of the order in onResume.
        PageLifecycleHelper.onPause(this);
        super.onPause();

        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        switch (id) {
            case 0:
                DialogHelper.prepareDialog(dialog);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // super runs first and the helper last, mirroring onPause.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        PageLifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the same bundle that onCreate restores when no page
        // extra is given.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PageLifecycleHelper.onStart(this);
        // The theme is reapplied on every start, not just at creation.
        ActionBarHelper.updateTheme(this.getSupportActionBar(), actionBarTheme);
        AnalyticsTracker.startTracking(this, "Custom Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageLifecycleHelper.onStop(this);
        AnalyticsTracker.stopTracking(this);
    }
    
}
