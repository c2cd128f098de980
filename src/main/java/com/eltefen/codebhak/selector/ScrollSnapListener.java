/*
 * Keeps the selection handles on the text by snapping them to the current selection on every
 * scroll change.
 */
package com.eltefen.codebhak.selector;

class ScrollSnapListener implements ScrollListener {
    final SelectableTextView view;

    ScrollSnapListener(SelectableTextView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        this.view.cursorController.snapToSelection();
    }
}
