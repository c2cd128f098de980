/*
 * Receives a Wikipedia search result and posts the matching runnable through runOnUiThread, so
 * dialogs, toasts and activity starts happen on the UI thread. onError leads to a no-page toast,
 * and onFinish opens the page URL in the browser screen. Both runnables dismiss the progress
 * dialog supplied at construction.
 */
package com.eltefen.codebhak.wordbook;

import android.app.ProgressDialog;

import com.eltefen.codebhak.remote.WikipediaSearchListener;

class WikipediaCallback implements WikipediaSearchListener {
    final WordbookDetailFragment fragment;
    final ProgressDialog progressDialog;

    WikipediaCallback(WordbookDetailFragment wordbookDetailFragment, ProgressDialog progressDialog) {
        this.fragment = wordbookDetailFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError() {
        this.fragment.getActivity().runOnUiThread(new NoPageToastRunnable(this));
    }

    @Override
    public void onFinish(String pageUrl) {
        this.fragment.getActivity().runOnUiThread(new OpenWikipediaRunnable(this, pageUrl));
    }
}
