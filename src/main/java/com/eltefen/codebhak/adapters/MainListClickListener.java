/*
 * Passes a tap on a main list row to the recycler adapter's listener, along with the phrase and id
 * captured when the row was bound.
 */
package com.eltefen.codebhak.adapters;

import android.view.View;

class MainListClickListener implements View.OnClickListener {
    final MainListRecyclerAdapter adapter;
    final String phrase;
    final Integer id;

    MainListClickListener(MainListRecyclerAdapter adapter, String phrase, Integer id) {
        this.adapter = adapter;
        this.phrase = phrase;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(phrase, id);
    }
}
