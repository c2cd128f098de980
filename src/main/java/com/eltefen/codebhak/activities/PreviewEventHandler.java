/*
 * Handles camera events for a CameraPreviewActivity and reads and writes its fields directly. If
 * the camera fails to open, or the layout or preview view is missing, the activity is closed.
 * Otherwise the preview view is inserted as the layout's first child. Once the preview surface
 * reports its size, the scanner overlay is resized to match and the activity's capturing flag is
 * set.
 */
package com.eltefen.codebhak.activities;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltefen.codebhak.tesstwo.CameraPreviewCallback;

class PreviewEventHandler implements CameraPreviewCallback {
    final CameraPreviewActivity activity;
    PreviewEventHandler(CameraPreviewActivity activity) { this.activity = activity; }

    @Override
    public void onErrorOpeningCamera() {
        activity.dismissAndFinish();
    }

    @Override
    public void onPreviewReady() {
        if (activity.layout == null || activity.cameraPreview == null) {
            activity.dismissAndFinish();
            return;
        }
        RelativeLayout.LayoutParams cameraLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Match the scanner overlay to the preview surface once its size is known
        activity.cameraPreview.setOnSurfaceReadyListener((width, height) -> {
            RelativeLayout.LayoutParams textViewLp;
            textViewLp = (RelativeLayout.LayoutParams) activity.textScannerLayout.getLayoutParams();
            // In portrait the overlay takes the surface width; otherwise it takes the height.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                textViewLp.width = width;
            } else {
                textViewLp.height = height;
            }
            activity.textScannerLayout.setLayoutParams(textViewLp);
            activity.capturing = true;
        });
        // Index 0 puts the preview behind the layout's other children, so the scanner overlay
        // draws on top of it.
        activity.layout.addView(activity.cameraPreview, 0, cameraLp);
    }
};
