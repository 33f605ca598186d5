/*
 * When a load fails, asks its page for managed dialog 0, the load-error dialog that DialogHelper
 * builds; links stay in the WebView.
 */
package com.daldanor.francais;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the WebView of its page and shows dialog 0 when a load fails.
 */
public class Custompage259333WebViewClient extends WebViewClient {

    private final Custompage259333 page;

    public Custompage259333WebViewClient(Custompage259333 page) {
        this.page = page;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Managed dialogs are created once per id and prepared again on every show.
        page.showDialog(0);
    }
}
