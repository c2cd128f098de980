/*
 * Runs on the UI thread after a failed Wikipedia lookup. It closes the callback's progress dialog,
 * then shows a short toast with the no_page_wikipedia string.
 */
package com.eltefen.codebhak.wordbook;

import android.widget.Toast;

import com.eltefen.codebhak.StringIds;

class NoPageToastRunnable implements Runnable {
    final WikipediaCallback owner;

    NoPageToastRunnable(WikipediaCallback wikipediaCallback) {
        this.owner = wikipediaCallback;
    }

    @Override
    public void run() {
        this.owner.progressDialog.dismiss();
        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getContext().getString(StringIds.no_page_wikipedia), Toast.LENGTH_SHORT).show();
    }
}
