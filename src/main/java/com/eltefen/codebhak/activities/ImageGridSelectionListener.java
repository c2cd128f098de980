/*
 * ImageGridListener that writes the chosen URL before it sets the result and finishes.
 */
package com.eltefen.codebhak.activities;

import android.content.Context;

import com.eltefen.codebhak.adapters.ImageGridListener;

/**
 * Saves the tapped image's URL as the picture of the word and closes the grid. The caller reads it
 * back from the ImageGridActivity.imageKey preferences under the word id.
 */
class ImageGridSelectionListener implements ImageGridListener {
    final ImageGridActivity activity;

    ImageGridSelectionListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String imageUrl) {
        // Keyed by the word id as a string, so choosing again for the same word overwrites the
        // earlier URL. apply writes to disk in the background, but the new value is visible at
        // once to readers of the same preferences file.
        activity.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE)
                .edit()
                .putString(String.valueOf(activity.wordId), imageUrl)
                .apply();
        // RESULT_OK tells the caller that a URL was stored; closing by the up arrow leaves the
        // default result.
        activity.setResult(ImageGridActivity.RESULT_OK);
        activity.finish();
    }
}
