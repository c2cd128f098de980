/*
 * Holds the browser activity only as the context for the error toast. An error neither changes the
 * page nor closes the screen.
 */
package com.eltefen.codebhak.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eltefen.codebhak.StringIds;

/**
 * Keeps followed links inside the browser screen's WebView and reports a page that fails to load.
 */
class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the WebView load the link itself instead of handing it to another app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows a short toast and leaves the WebView on whatever it displays; there is no retry.
        Toast.makeText(activity, StringIds.webview_error, Toast.LENGTH_SHORT).show();
    }
}
