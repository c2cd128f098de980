/*
 * Any click that reaches this listener clears the selectable view's current selection, undoing
 * what LongPressSelector created.
 */
package com.eltefen.codebhak.selector;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final LangTextViewSelectable selectable;

    SelectionClickListener(LangTextViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onClick(View view) {
        this.selectable.clearSelection();
    }
}
