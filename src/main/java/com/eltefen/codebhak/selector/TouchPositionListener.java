/*
 * Stores each touch position, relative to the view, for LongPressSelector to read. Returning false
 * leaves the event to normal handling, so long presses are still detected.
 */
package com.eltefen.codebhak.selector;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final LangTextViewSelectable selectable;

    TouchPositionListener(LangTextViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.selectable.touchX = (int) event.getX();
        this.selectable.touchY = (int) event.getY();
        return false;
    }
}
