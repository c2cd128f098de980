/*
 * Navigation click listener that finishes ImageGridActivity without setResult, so no URL is saved
 * and the caller gets RESULT_CANCELED.
 */
package com.eltefen.codebhak.activities;

import android.view.View;

/**
 * The toolbar's up arrow closes the image grid without a choice.
 */
class ImageGridCloseClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridCloseClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
