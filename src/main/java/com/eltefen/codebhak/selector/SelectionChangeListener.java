/*
 * Receives the new start and end offsets while a handle is dragged.
 */
package com.eltefen.codebhak.selector;

public interface SelectionChangeListener {
	void onSelectionChanged(int start, int end);
}
