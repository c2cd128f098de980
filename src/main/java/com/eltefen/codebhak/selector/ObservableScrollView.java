/*
 * A ScrollView that passes each scroll change on to its registered listeners after the base class
 * has handled it.
 */
package com.eltefen.codebhak.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    private ArrayList<ScrollListener> scrollListeners;

    public ObservableScrollView(Context context) {
        super(context);
        initListeners();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        // Every constructor runs this method, so the list exists before anything can add listeners
        // or send scroll events.
        scrollListeners = new ArrayList<>(2);
    }

    public void addOnScrollChangedListener(ScrollListener listener) {
        // There is no duplicate check, so a listener added twice is called twice for each scroll.
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Listeners run after the base handling, in the order they were added, and each one
        // receives this view.
        super.onScrollChanged(x, y, oldX, oldY);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
