/*
 * Forwards a tapped browser row to the fragment's current callbacks with the source tag
 * "wordbook_browse", the row's number and its text. Row-load notifications are ignored.
 */
package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.adapters.MainListListener;

class WordbookRowClickListener implements MainListListener {
    final WordbookBrowserFragment fragment;

    WordbookRowClickListener(WordbookBrowserFragment wordbookBrowserFragment) {
        this.fragment = wordbookBrowserFragment;
    }

    @Override
    public void onClick(String str, Integer number) {
        this.fragment.callbacks.onItemSelected("wordbook_browse", number, str);
    }

    @Override
    public void onStartLoadRow(Integer number) {
    }
}
