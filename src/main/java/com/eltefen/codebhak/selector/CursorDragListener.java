/*
 * Callbacks for selection-handle events: drag start, cursors hidden or shown, and each handle
 * move.
 */
package com.eltefen.codebhak.selector;

import android.view.View;

public interface CursorDragListener {
	void onDragStarts(View view);
	void onHideCursors(View view);
	void onPositionChanged(View view, int x, int y, int lastX, int lastY);
	void onShowCursors(View view);
}
