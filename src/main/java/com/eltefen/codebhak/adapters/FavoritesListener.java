/*
 * Callbacks for taps and long presses on a favorites row.
 */
package com.eltefen.codebhak.adapters;

public interface FavoritesListener {
    void onClick(String language, String word, Integer bookId);
    void onLongClick(String language, String word, Integer bookId);
}
