/*
 * Callbacks for taps and long presses on a history row.
 */
package com.eltefen.codebhak.adapters;

public interface HistoryListener {
    void onClick(String language, String word, Integer bookId);
    void onLongClick(String language, String word, Integer bookId);
}
