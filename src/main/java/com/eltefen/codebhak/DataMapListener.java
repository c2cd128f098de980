/*
 * Implemented by the activity; WordSearchTask casts the activity to this type and delivers the
 * rendered HTML and both words through it.
 */
package com.eltefen.codebhak;

public interface DataMapListener {
    void onDataMapWasLoaded(String html, String firstWord, String searchWord);
}
