/*
 * View click listener with no state of its own; two taps call switchLanguage twice.
 */
package com.eltefen.codebhak.activities;

import android.view.View;

/**
 * Toggles the recognition direction on the camera screen.
 */
class CameraSwitchLanguageClickListener implements View.OnClickListener {
    final CameraPreviewActivity21 activity;

    CameraSwitchLanguageClickListener(CameraPreviewActivity21 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchLanguage();
    }
}
