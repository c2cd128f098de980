/*
 * Callbacks for a tapped row and for each row that starts binding.
 */
package com.eltefen.codebhak.adapters;

public interface MainListListener {
    void onClick(String phrase, Integer id);
    void onStartLoadRow(Integer id);
}
