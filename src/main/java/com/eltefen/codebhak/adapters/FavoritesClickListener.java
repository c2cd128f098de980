/*
 * Passes a tap on a favorites row to the adapter's listener, along with the language, word and id
 * captured when the row was bound.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
    final FavoritesAdapter adapter;
    final String language;
    final String word;
    final Integer bookId;

    FavoritesClickListener(FavoritesAdapter adapter, String language, String word, Integer bookId) {
        this.adapter = adapter;
        this.language = language;
        this.word = word;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(language, word, bookId);
    }
}
