/*
 * Runnable that holds the activity and the word; run passes the word to queryPhrase unchanged, so
 * the timing is up to whoever runs it.
 */
package com.eltefen.codebhak.activities;

/**
 * Searches the word once the browser (of the switched language, or of a new activity) is in
 * place.
 */
class MainSearchRunnable implements Runnable {
    final MainActivity activity;
    final String word;

    MainSearchRunnable(MainActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void run() {
        activity.queryPhrase(word);
    }
}
