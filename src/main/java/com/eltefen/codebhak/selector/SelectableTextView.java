/*
 * TextView that works with SelectionCursorController, which it creates and registers for
 * touch-mode changes, and with the SelectionSpan it fills in setSelection. Package classes read
 * its package-private fields and call the compute methods to place handles. They call findOffsetAt
 * to turn a dragged handle's screen point back into a text offset, and the scroll helpers to
 * convert to window coordinates; getPreciseOffset maps a touch to the character under it. On first
 * attach the view looks for an ObservableScrollView ancestor and registers a ScrollSnapListener
 * there.
 */
package com.eltefen.codebhak.selector;

import android.content.Context;
import android.os.Looper;
import android.text.Layout;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * TextView whose text is always Spannable, so a selection can be shown as a coloured span with a
 * drag handle at each end. Handle positions are computed from the text layout; the handles hide
 * when the view leaves touch mode and snap back onto the selection when an enclosing
 * ObservableScrollView scrolls.
 */
public class SelectableTextView extends TextView {
    /**
     * Shared buffer for handle coordinates; every compute call overwrites it.
     */
    final int[] tempCoords = new int[2];
    /**
     * Scratch buffer reused by findOffsetAt and the scroll helpers instead of allocating per call.
     */
    private final int[] windowCoords = new int[2];
    /**
     * The one selection span; setSelection and removeSelection both act on this object.
     */
    final SelectionSpan cursorSelection = new SelectionSpan();
    final SelectionCursorController cursorController;
    SelectionChangeListener selectionChangeListener;
    CursorDragListener cursorDragListener;
    /**
     * Only setSelection reads this, so a new colour shows from the next setSelection call.
     */
    private Object selectionTag = new BackgroundColorSpan(0x40FF00FF);
    /**
     * Keeps reattachment from registering a second scroll listener.
     */
    private boolean scrollListenerAdded;

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cursorController = new SelectionCursorController(this);
        getViewTreeObserver().addOnTouchModeChangeListener(this.cursorController);
    }

    /**
     * Text is always stored Spannable so the selection span can be set on it. New text drops the
     * current selection and its handles.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor sets the text before the controller exists.
        if (this.cursorController != null) {
            this.cursorController.hide();
        }
        // The requested BufferType is ignored.
        super.setText(text, BufferType.SPANNABLE);
    }

    /**
     * Registers the handle snapping on the nearest enclosing ObservableScrollView, once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.scrollListenerAdded) {
            // If no ancestor is an ObservableScrollView, the flag stays false and the search
            // repeats on the next attach.
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof ObservableScrollView) {
                    ((ObservableScrollView) p).addOnScrollChangedListener(new ScrollSnapListener(this));
                    this.scrollListenerAdded = true;
                    break;
                }
            }
        }
    }

    /**
     * The colour of the selection span, e.g. 0x40FF00FF for a light magenta.
     */
    public void setDefaultSelectionColor(int color) {
        this.selectionTag = new BackgroundColorSpan(color);
    }

    public void setOnSelectionChangedListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public SelectionSpan getCursorSelection() {
        return this.cursorSelection;
    }

    /**
     * Shows the handles at start and end and selects the text between them.
     */
    public void showSelectionControls(int start, int end) {
        this.cursorController.show(start, end);
    }

    /**
     * Hides both handles and removes the selection span.
     */
    public void hideCursor() {
        this.cursorController.hide();
    }

    /**
     * Selects length characters from start.
     */
    public void setSelection(int start, int length) {
        // end is start plus length, e.g. start 4 and length 3 give end 7.
        this.cursorSelection.set(getText(), this.selectionTag, start, start + length);
        this.cursorSelection.select();
    }

    /**
     * Removes the selection span now on the UI thread, otherwise posts the removal to it.
     */
    public void removeSelection() {
        SpanRemovalTask task = new SpanRemovalTask(this.cursorSelection);
        // Off the UI thread the span is removed later, not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * Offset of the character under the view-local point (x, y), or -1 when the point is not on a
     * character.
     */
    public int getPreciseOffset(int x, int y) {
        // The layout is null until the first measure, so no offset exists yet.
        Layout layout = getLayout();
        if (layout == null) {
            return -1;
        }
        // Converts to layout coordinates by subtracting padding and adding scroll; e.g. x 50, left
        // padding 10 and no scroll give lx 40.
        int lx = x - getTotalPaddingLeft() + getScrollX();
        int ly = y - getTotalPaddingTop() + getScrollY();
        // A point above or below the text gives -1, not the nearest line.
        if (ly < 0 || ly >= layout.getHeight()) {
            return -1;
        }
        int line = layout.getLineForVertical(ly);
        // Empty space left or right of the line's text also gives -1.
        if (lx < layout.getLineLeft(line) || lx >= layout.getLineRight(line)) {
            return -1;
        }
        int offset = layout.getOffsetForHorizontal(line, lx);
        // The nearest caret may lie after the character that holds the point.
        if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > lx) {
            // E.g. a character from x 30 to 40 with lx 38: the nearest caret is at 40, past lx, so
            // the offset steps back to the character starting at 30.
            offset--;
        }
        // Excludes the offset just past the last character, e.g. 5 in a five-character text.
        return offset < getText().length() ? offset : -1;
    }

    /**
     * Text offset for a handle anchored at the screen point (x, y), which is the bottom of the
     * handle's line. The line of previousOffset is kept until the point leaves it by half a line.
     */
    public int findOffsetAt(int x, int y, int previousOffset) {
        Layout layout = getLayout();
        if (layout == null) {
            // Without a layout the handle keeps its offset.
            return previousOffset;
        }
        getLocationOnScreen(this.windowCoords);
        int lx = x - this.windowCoords[0] - getTotalPaddingLeft() + getScrollX();
        int ly = y - this.windowCoords[1] - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForOffset(previousOffset);
        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int halfLine = (bottom - top) / 2;
        // E.g. top 100, bottom 140, halfLine 20: ly from 121 to 160 keeps the line, while ly 170
        // looks up the line at 150.
        if (ly <= top + halfLine || ly > bottom + halfLine) {
            // Subtracting halfLine moves the bottom-anchored point up to the middle of its line.
            line = layout.getLineForVertical(ly - halfLine);
        }
        return layout.getOffsetForHorizontal(line, lx);
    }

    /**
     * Writes into out the point below the character edge at offset, in this view's coordinates
     * shifted by (-h, -v).
     */
    public void computeStartHandlePosition(int offset, int h, int v, int[] out) {
        Layout layout = getLayout();
        if (layout == null) {
            out[0] = -h;
            out[1] = -v;
            return;
        }
        int line = layout.getLineForOffset(offset);
        // x is the caret edge before the character at offset; y is the line bottom, so the handle
        // sits below the text.
        out[0] = (int) layout.getPrimaryHorizontal(offset) + getTotalPaddingLeft() - h;
        out[1] = layout.getLineBottom(line) + getTotalPaddingTop() - v;
    }

    /**
     * Like computeStartHandlePosition, but an end at the start of a wrapped line is placed at the
     * end of the line before it.
     */
    public void computeEndHandlePosition(int offset, int h, int v, int[] out) {
        Layout layout = getLayout();
        if (layout == null) {
            out[0] = -h;
            out[1] = -v;
            return;
        }
        int line = layout.getLineForOffset(offset);
        int x = (int) layout.getPrimaryHorizontal(offset);
        if (line > 0 && offset == layout.getLineStart(line)) {
            line--;
            x = (int) layout.getLineRight(line);
        }
        out[0] = x + getTotalPaddingLeft() - h;
        out[1] = layout.getLineBottom(line) + getTotalPaddingTop() - v;
    }

    /**
     * Horizontal scroll less the view's position in its window, so handle positions computed with
     * it are window coordinates.
     */
    int getScrollXInternal() {
        getLocationInWindow(this.windowCoords);
        // E.g. with no scroll and the view at window x 30 this gives -30; passed as h, it adds 30
        // to the computed x.
        return getScrollX() - this.windowCoords[0];
    }

    /**
     * Vertical counterpart, meant for the v argument.
     */
    int getScrollYInternal() {
        getLocationInWindow(this.windowCoords);
        return getScrollY() - this.windowCoords[1];
    }
}
