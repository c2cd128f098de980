/*
 * Overrides only the String form of shouldOverrideUrlLoading; the WebResourceRequest form forwards
 * to it by default, so both paths return false.
 */
package com.eltefen.codebhak.wordbook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the web dictionary page inside this screen's WebView instead of handing it
 * to an outside browser.
 */
class ViewonwebWebViewClient extends WebViewClient {

    /**
     * False lets the WebView itself load the URL, so back still steps through the page history.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
