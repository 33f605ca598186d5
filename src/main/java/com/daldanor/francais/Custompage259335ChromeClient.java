/*
 * Passes WebView load progress to its page: the page's showProgress flag is true while progress is
 * below 100, and the spinner is shown or hidden to match it.
 */
package com.daldanor.francais;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the Refresh item's spinner of its page while a load is under way.
 */
public class Custompage259335ChromeClient extends WebChromeClient {

    private final Custompage259335 page;

    public Custompage259335ChromeClient(Custompage259335 page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress 40 gives true and shows the spinner; 100 gives false and hides it. The flag
        // stays on the page for later reads.
        page.showProgress = newProgress < 100;
        if (page.showProgress) {
            page.showProgressIndicator();
        } else {
            page.hideProgressIndicator();
        }
    }
}
