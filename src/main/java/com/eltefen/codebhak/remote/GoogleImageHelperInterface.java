/*
 * Single callback that GoogleImageHelper posts each search result to through a main-looper
 * Handler.
 */
package com.eltefen.codebhak.remote;

import java.util.ArrayList;

/**
 * Receives the image URLs found for a word, on the main thread. The list is empty when nothing was
 * found or the search failed.
 */
public interface GoogleImageHelperInterface {
    void onImageUrlsLoaded(ArrayList<CharSequence> urls);
}
