/*
 * Shared ListFragment parent that adds one helper, which turns a string resource into the list's
 * empty text.
 */
package com.eltefen.codebhak;

import androidx.fragment.app.ListFragment;

/**
 * List fragment base of the wordbook lists.
 */
public class BaseFragment extends ListFragment {

    /**
     * Sets the text the list shows while it has no rows. Call after the view is created.
     */
    public void setNoItemsView(int stringResId) {
        setEmptyText(getString(stringResId));
    }
}
