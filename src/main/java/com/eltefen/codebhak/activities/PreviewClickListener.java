package com.eltefen.codebhak.activities;

import android.view.View;

/**
 * Takes a picture whenever the preview view is tapped.
 */
final class PreviewClickListener implements View.OnClickListener {
    final CameraPreviewActivity21 activity;
    PreviewClickListener(CameraPreviewActivity21 activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.capturePicture();
    }
}
