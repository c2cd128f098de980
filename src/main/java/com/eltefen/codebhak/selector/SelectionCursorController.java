/*
 * Owns the two selection handles and keeps them in step with the view's cursor selection and its
 * listeners. show places both handles from text offsets and marks them visible. While they are
 * visible, updatePosition turns each drag step into a new selection edge, and snapToSelection
 * lines the handles up again after drags and scrolls. hide removes the selection and dismisses
 * both handles; hide, updatePosition and snapToSelection do nothing unless the handles are
 * visible.
 */
package com.eltefen.codebhak.selector;

import android.view.ViewTreeObserver;

class SelectionCursorController implements ViewTreeObserver.OnTouchModeChangeListener {
    private CursorHandle endCursor;
    final SelectableTextView view;
    private CursorHandle startCursor;
    private boolean visible;

    public SelectionCursorController(SelectableTextView parent) {
        this.view = parent;
        this.startCursor = new CursorHandle(this.view, this);
        this.endCursor = new CursorHandle(this.view, this);
    }

    /**
     * The lower offset and the range length are passed, so offsets 10 and 4 give setSelection(4,
     * 6).
     */
    private void setSelectionRange(int start, int end) {
        this.view.setSelection(Math.min(start, end), Math.abs(end - start));
    }

    public void hide() {
        if (this.visible) {
            this.view.removeSelection();
            this.startCursor.hide();
            this.endCursor.hide();
            this.visible = false;
            if (this.view.cursorDragListener != null) {
                this.view.cursorDragListener.onHideCursors(this.view);
            }
        }
    }

    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        // Leaving touch mode, as with keyboard navigation, drops the selection and its handles.
        if (!isInTouchMode) {
            hide();
        }
    }

    public void show(int start, int end) {
        // Offsets may come in either order; the start handle always goes to the lower one.
        int lowOffset = Math.min(start, end);
        int highOffset = Math.max(start, end);
        int[] coords = this.view.tempCoords;
        int v = this.view.getScrollY();
        int h = this.view.getScrollX();
        this.view.computeStartHandlePosition(lowOffset, h, v, coords);
        this.startCursor.show(coords[0], coords[1]);
        this.view.computeEndHandlePosition(highOffset, h, v, coords);
        this.endCursor.show(coords[0], coords[1]);
        this.visible = true;
        setSelectionRange(lowOffset, highOffset);
        if (this.view.cursorDragListener != null) {
            this.view.cursorDragListener.onShowCursors(this.view);
        }
    }

    public void snapToSelection() {
        if (this.visible) {
            int start = this.view.getCursorSelection().getStart();
            int end = this.view.getCursorSelection().getEnd();
            int lowOffset = Math.min(start, end);
            int highOffset = Math.max(start, end);
            // A drag can carry the start past the end, so each handle is matched to the side it
            // now sits on. With start 12 and end 5, the end handle goes to offset 5 and the start
            // handle to 12.
            CursorHandle handleAtLowOffset = lowOffset == start ? this.startCursor : this.endCursor;
            CursorHandle handleAtHighOffset = highOffset == end ? this.endCursor : this.startCursor;
            int[] coords = this.view.tempCoords;
            int v = this.view.getScrollYInternal();
            int h = this.view.getScrollXInternal();
            this.view.computeStartHandlePosition(lowOffset, h, v, coords);
            handleAtLowOffset.moveTo(coords[0], coords[1]);
            this.view.computeEndHandlePosition(highOffset, h, v, coords);
            handleAtHighOffset.moveTo(coords[0], coords[1]);
        }
    }

    public void updatePosition(CursorHandle handle, int x, int y, int lastX, int lastY) {
        if (this.visible) {
            int previousOffset;
            if (handle == this.startCursor) {
                // Each handle edits its own edge; its old offset is passed to findOffsetAt along
                // with the drag point.
                previousOffset = this.view.getCursorSelection().getStart();
            } else {
                previousOffset = this.view.getCursorSelection().getEnd();
            }
            int offset = this.view.findOffsetAt(x, y, previousOffset);
            // The span is reapplied only when the offset changes, but the handle moves and the
            // listeners are told on every step.
            if (offset != previousOffset) {
                if (handle == this.startCursor) {
                    this.view.getCursorSelection().setStart(offset);
                } else {
                    this.view.getCursorSelection().setEnd(offset);
                }
                this.view.getCursorSelection().select();
            }
            handle.moveTo(x, y);
            if (this.view.cursorDragListener != null) {
                this.view.cursorDragListener.onPositionChanged(this.view, x, y, lastX, lastY);
            }
            if (this.view.selectionChangeListener != null) {
                this.view.selectionChangeListener.onSelectionChanged(this.view.cursorSelection.getStart(), this.view.cursorSelection.getEnd());
            }
        }
    }
}
