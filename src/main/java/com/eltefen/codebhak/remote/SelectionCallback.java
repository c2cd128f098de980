/*
 * Holds an optional ItemSelectionListener set through setOnClick; the action mode adds the
 * translate item on creation and sends only that item's clicks to the listener.
 */
package com.eltefen.codebhak.remote;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;

/**
 * Text-selection action mode that adds a translate item. Choosing it reports the item to the
 * listener while the selection still exists, then closes the action mode; the other items keep
 * their usual behaviour.
 */
public class SelectionCallback implements ActionMode.Callback {
    private ItemSelectionListener listener;

    public void setOnClick(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, ViewIds.translate, Menu.NONE, StringIds.translate);
        // true lets the action mode start with the added item.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports the menu as unchanged on each refresh.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != ViewIds.translate) {
            // false hands every other item back to the system's default handling.
            return false;
        }
        if (this.listener != null) {
            this.listener.selectItem(item.getItemId());
        }
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
