/*
 * Passes WebView load progress to the hosting activity's window progress bar, and hides the bar
 * once loading reaches 100.
 */
package com.eltefen.codebhak.wordbook;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

class ProgressWebChromeClient extends WebChromeClient {

    ProgressWebChromeClient(AppCompatActivity ctx) {
        activity = ctx;
    }

    final AppCompatActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (100 == newProgress) {
            activity.setSupportProgressBarVisibility(false);
        }
        // Window progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100; for
        // example, 45 becomes 4500.
        activity.setProgress(newProgress * 100);
    }
}
