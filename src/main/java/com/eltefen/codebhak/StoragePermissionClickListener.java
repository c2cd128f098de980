/*
 * Button click handler that requests external storage write permission through the activity in
 * PermissionHelper.
 */
package com.eltefen.codebhak;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class StoragePermissionClickListener implements View.OnClickListener {
    StoragePermissionClickListener() {
    }

    public void onClick(View v) {
        // Request code 2 separates this result from the camera request, which uses 1.
        ActivityCompat.requestPermissions(PermissionHelper.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
}
