/*
 * Passes a long press on a favorites row to the adapter's listener, along with the row's captured
 * values.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;

class FavoritesLongClickListener implements View.OnLongClickListener {
    final FavoritesAdapter adapter;
    final String language;
    final String word;
    final Integer bookId;

    FavoritesLongClickListener(FavoritesAdapter adapter, String language, String word, Integer bookId) {
        this.adapter = adapter;
        this.language = language;
        this.word = word;
        this.bookId = bookId;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onLongClick(language, word, bookId);
        // Returning false reports the long press as not consumed, so other handling such as a
        // context menu can still run.
        return false;
    }
}
