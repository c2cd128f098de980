/*
 * Receives an ObservableScrollView's new and old scroll offsets.
 */
package com.eltefen.codebhak.selector;

public interface ScrollListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
