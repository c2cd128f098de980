/*
 * WikipediaSearchRunnable calls onFinish with an article URL, otherwise onError.
 */
package com.eltefen.codebhak.remote;

/**
 * Result of a Wikipedia search. Called on a background thread.
 */
public interface WikipediaSearchListener {
    void onError();

    void onFinish(String pageUrl);
}
