/*
 * Runnable that first expands the stored search menu item, then sets the query with submit false,
 * so the word shows in the field without starting a new search.
 */
package com.eltefen.codebhak.activities;

import androidx.core.view.MenuItemCompat;

/**
 * Opens the search field again and puts the word into it.
 */
class MainExpandSearchRunnable implements Runnable {
    final MainActivity activity;
    final String word;

    MainExpandSearchRunnable(MainActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void run() {
        MenuItemCompat.expandActionView(activity.searchMenuItem);
        activity.searchView.setQuery(word, false);
    }
}
