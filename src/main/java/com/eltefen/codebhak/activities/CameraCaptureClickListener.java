/*
 * Click listener that holds the camera activity and forwards each tap to capturePicture; taps are
 * not filtered or debounced here.
 */
package com.eltefen.codebhak.activities;

import android.view.View;

/**
 * Takes a picture whenever the capture button is tapped.
 */
final class CameraCaptureClickListener implements View.OnClickListener {
    final CameraPreviewActivity21 activity;
    CameraCaptureClickListener(CameraPreviewActivity21 activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.capturePicture();
    }
}
