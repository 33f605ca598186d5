/*
 * Passes each download the WebView starts to the system: the URL is wrapped in an ACTION_VIEW
 * intent and started from its page, so whichever app handles that URL receives it.
 */
package com.daldanor.francais;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download of its page to the system, which views the URL.
 */
public class Custompage259333DownloadListener implements DownloadListener {

    private final Custompage259333 page;

    public Custompage259333DownloadListener(Custompage259333 page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
