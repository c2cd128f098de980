/*
 * Click listener that holds the camera activity. finish() is called without setResult, so the
 * caller receives the default RESULT_CANCELED.
 */
package com.eltefen.codebhak.activities;

import android.view.View;

/**
 * Closes the camera screen without a result.
 */
class CameraCloseClickListener implements View.OnClickListener {
    final CameraPreviewActivity21 activity;

    CameraCloseClickListener(CameraPreviewActivity21 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
