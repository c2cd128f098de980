/*
 * Starts a text selection on a long press at the last touch point. It takes the first range found
 * there and builds a new SelectionActionMode for it. If no action mode is running yet, it starts
 * one, shows the selection handles and asks the host to hide its action bar.
 */
package com.eltefen.codebhak.selector;

import android.view.View;

import java.util.List;

class LongPressSelector implements View.OnLongClickListener {
    final LangTextViewSelectable selectable;

    LongPressSelector(LangTextViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
	public boolean onLongClick(View view) {
		// touchX/touchY hold the last touch position recorded by TouchPositionListener
		List<TextRange> extraRanges = this.selectable.getSpansAt(this.selectable.touchX, this.selectable.touchY);
		if (extraRanges != null) {
			final int wordStart = extraRanges.get(0).getStart(), wordEnd = extraRanges.get(0).getEnd();

			this.selectable.selectionListener = SelectionActionMode.init(this.selectable, this.selectable.context, wordStart, wordEnd);
			
			// A long press while a mode is already active clears the selection instead.
			if (this.selectable.actionMode==null) {
				this.selectable.actionMode = this.selectable.startActionMode(this.selectable.selectionListener);
				this.selectable.showSelectionControls(wordStart, wordEnd);
				this.selectable.longClickListener.onActionBarHide();
			} else this.selectable.clearSelection();
		}
		
		return true;
	}
}
