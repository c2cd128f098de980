/*
 * Button click handler that requests the camera permission through the activity held in
 * PermissionHelper.
 */
package com.eltefen.codebhak;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class CameraPermissionClickListener implements View.OnClickListener {
    CameraPermissionClickListener() {
    }

    public void onClick(View v) {
        // Request code 1 marks the camera request; StoragePermissionClickListener uses 2.
        ActivityCompat.requestPermissions(PermissionHelper.activity, new String[]{Manifest.permission.CAMERA}, 1);
    }
}
