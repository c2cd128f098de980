/*
 * Draws one draggable selection handle inside a popup window sized to the cursor drawable, and
 * turns finger drags into handle positions. Each drag step goes to
 * SelectionCursorController.updatePosition, which updates the selection and moves the handle back
 * through moveTo. Release or cancel asks the controller to snap the handle onto the selection.
 * Coordinates passed in are the handle's anchor point, its horizontal centre, and moveTo has no
 * effect until show has displayed the popup.
 */
package com.eltefen.codebhak.selector;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.eltefen.codebhak.DrawableIds;

class CursorHandle extends View {
    private int dragOffsetX;
    private int dragOffsetY;
    private Drawable drawable;
    private int handleHeight;
    private int handleWidth;
    private int halfWidth;
    private int lastX;
    private int lastY;
    private SelectionCursorController controller;
    final SelectableTextView parentView;
    private final PopupWindow popup;
    /**
     * Vertical distance from the popup's top to the anchor point; it stays 0, so the anchor sits
     * on the handle's top edge.
     */
    private int yOffset;

    public CursorHandle(SelectableTextView aTextView, SelectionCursorController controller) {
        super(aTextView.getContext());
        this.parentView = aTextView;
        this.controller = controller;
        this.drawable = getResources().getDrawable(DrawableIds.cursor);
        this.popup = new PopupWindow(this);
        // With clipping off, the popup can be placed partly outside the screen.
        this.popup.setClippingEnabled(false);
        this.handleHeight = this.drawable.getIntrinsicHeight();
        this.handleWidth = this.drawable.getIntrinsicWidth();
        this.popup.setWidth(this.handleWidth);
        this.popup.setHeight(this.handleHeight);
        this.halfWidth = this.handleWidth / 2;
        this.yOffset = 0;
        invalidate();
    }

    final void moveTo(int x, int y) {
        x -= this.halfWidth;
        y -= this.yOffset;
        // Only a popup already shown is moved; -1 keeps its current width and height.
        if (isShowing()) {
            this.popup.update(x, y, -1, -1);
        }
    }

    public void hide() {
        this.popup.dismiss();
    }

    public boolean isShowing() {
        return this.popup.isShowing();
    }

    @Override
    protected void onDraw(Canvas c) {
        this.drawable.setBounds(0, 0, this.handleWidth, this.handleHeight);
        this.drawable.draw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.handleWidth, this.handleHeight);
    }

    @Override
	public boolean onTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offsets map the finger to the anchor. With a 40-pixel wide handle touched at
                // local x 5 and raw x 305, dragOffsetX is 15, so the anchor is at raw x 320, the
                // handle's centre.
                this.dragOffsetX = this.halfWidth - ((int) ev.getX());
                this.dragOffsetY = this.yOffset - ((int) ev.getY());
                this.lastX = this.dragOffsetX + rawX;
                this.lastY = this.dragOffsetY + rawY;
                if (this.parentView.cursorDragListener != null) {
                    this.parentView.cursorDragListener.onDragStarts(this.parentView);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = rawX + this.dragOffsetX;
                int y = rawY + this.dragOffsetY;
                this.controller.updatePosition(this, x, y, this.lastX, this.lastY);
                this.lastX = x;
                this.lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // During a drag the handle follows the finger freely; on release it is put back
                // onto the offset the selection ended at.
                this.controller.snapToSelection();
                return true;
            default:
                return true;
        }
    }

    public void show(int x, int y) {
        // View-relative coordinates become window coordinates for showAtLocation, reusing the
        // view's shared coordinate array.
        int[] coords = this.parentView.tempCoords;
        this.parentView.getLocationInWindow(coords);
        coords[0] += x - this.halfWidth;
        coords[1] += y - this.yOffset;
        this.popup.showAtLocation(this.parentView, Gravity.NO_GRAVITY, coords[0], coords[1]);
    }
}
