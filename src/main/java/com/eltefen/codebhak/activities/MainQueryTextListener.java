/*
 * SearchView listener that runs a phrase lookup on submit and leaves typing alone.
 */
package com.eltefen.codebhak.activities;

import androidx.appcompat.widget.SearchView;

/**
 * Looks up the submitted query in the main screen's word list.
 */
class MainQueryTextListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    MainQueryTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.queryPhrase(query);
        // Handled here; false would also send ACTION_SEARCH back to MainActivity.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false leaves text changes to the SearchView's default handling, so no lookup runs while
        // typing.
        return false;
    }
}
