package com.eltefen.codebhak;

/**
 * Callback interface for receiving notification of when an item has been selected by the user.
 */
public interface OnItemSelectedListener {
    /**
     * positionInCursor is a boxed Integer, so implementations must accept null.
     */
    void onItemSelected(String direction, Integer positionInCursor, String recordUri);
}
