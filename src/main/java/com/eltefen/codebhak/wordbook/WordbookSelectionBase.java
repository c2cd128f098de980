/*
 * Keeps the selected wordbook id and name for subclasses, starting at -1 and an empty string until
 * a subclass sets them.
 */
package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.BaseFragment;

public abstract class WordbookSelectionBase extends BaseFragment {

    protected int selectedWordbookId = -1;
    protected String selectedWordbookName = "";

    public int getSelectedWordbookId() {
        return selectedWordbookId;
    }
}
