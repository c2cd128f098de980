/*
 * SelectionCallback passes it the translate item's id before finishing the mode.
 */
package com.eltefen.codebhak.remote;

/**
 * Told which item of the text-selection action mode was chosen.
 */
public interface ItemSelectionListener {
    void selectItem(int menuItemId);
}
