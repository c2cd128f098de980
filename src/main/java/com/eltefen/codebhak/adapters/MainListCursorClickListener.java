/*
 * Passes a tap on a cursor-backed main list row to the adapter's listener, along with the phrase
 * and id captured at bind time.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;

class MainListCursorClickListener implements View.OnClickListener {
    final MainListCursorAdapter adapter;
    final String phrase;
    final Integer id;

    MainListCursorClickListener(MainListCursorAdapter adapter, String phrase, Integer id) {
        this.adapter = adapter;
        this.phrase = phrase;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(phrase, id);
    }
}
