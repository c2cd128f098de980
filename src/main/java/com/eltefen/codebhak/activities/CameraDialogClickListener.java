/*
 * Dialog click listener that keeps the activity reference but does nothing with it; dismissing the
 * dialog is the only effect.
 */
package com.eltefen.codebhak.activities;

import android.content.DialogInterface;

/**
 * OK button of the camera screen's "detection only in English" notice. The mode has already been
 * set back when the notice shows, whether it came from a tap on the language button (switch true)
 * or from opening the screen (switch false), so OK only closes the notice.
 */
class CameraDialogClickListener implements DialogInterface.OnClickListener {
    final CameraPreviewActivity21 activity;

    /**
     * languageSwitched is accepted but not stored, so both ways of reaching the notice behave the
     * same.
     */
    CameraDialogClickListener(CameraPreviewActivity21 activity, boolean languageSwitched) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
