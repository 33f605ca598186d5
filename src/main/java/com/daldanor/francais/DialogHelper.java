/*
 * Builds the page-error alert and refreshes it. createDialog makes the alert once and binds it to
 * its activity. prepareDialog must run after that, before each showing, because it goes through
 * the owner activity to find the WebView and put the current URL in the message.
 */
package com.daldanor.francais;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

/**
 * Builds dialog 0, the load error of a page.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static Dialog createDialog(Activity activity) {
        // The message is set here so that the dialog keeps its message view for prepareDialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // prepareDialog reaches the page only through the owner that is set here.
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /** Names the URL of the owner page's WebView in the message. */
    public static void prepareDialog(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        // The URL is read at show time, so each showing names the page that the WebView holds at
        // that moment.
        String url = ((WebView) activity.findViewById(R.id.webView1)).getUrl();
        ((AlertDialog) dialog).setMessage(activity.getString(R.string.page_error, url));
    }
}
