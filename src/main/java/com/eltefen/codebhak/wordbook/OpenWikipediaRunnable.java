/*
 * Runs on the UI thread after a successful Wikipedia lookup. It closes the callback's progress
 * dialog, then starts BrowserActivity from the callback's fragment. The page URL goes in the "url"
 * extra, and the wikipedia string goes in the "title" extra.
 */
package com.eltefen.codebhak.wordbook;

import android.content.Intent;

import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.activities.BrowserActivity;

class OpenWikipediaRunnable implements Runnable {
    final WikipediaCallback owner;
    final String pageUrl;

    OpenWikipediaRunnable(WikipediaCallback wikipediaCallback, String str) {
        this.owner = wikipediaCallback;
        this.pageUrl = str;
    }

    @Override
    public void run() {
        this.owner.progressDialog.dismiss();
        Intent intent = new Intent(this.owner.fragment.getActivity(), BrowserActivity.class);
        intent.putExtra("url", this.pageUrl);
        intent.putExtra("title", this.owner.fragment.getContext().getString(StringIds.wikipedia));
        this.owner.fragment.startActivity(intent);
    }
}
