package com.eltefen.codebhak;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Static helpers to check and request camera and storage permissions. Request codes are 1 for
 * camera and 2 for storage.
 */
public class PermissionHelper {
    /**
     * Held statically for the snackbar OK listeners to use after the snackbar is shown.
     */
    static Activity activity;
    private static void logPermission(String message){
        debug("permission", "PermissionSettings", message);
    }
    public static void debug(String tag, String className, String message){
        String msg = "class is: "+className+
                "massage is: " + message;
        Log.d(tag, msg);
    }

    /**
     * Returns true only when CAMERA is granted, and logs either way.
     */
    public static boolean isIssetCameraPermission(Context appContext) {
        // Check if the Camera permission is already available.
        if (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Camera permission has not been granted.
            Log.i("GCM Android Example", "CAMERA permission has not been granted.");
            return false;
        }
        else {
            // Camera permissions is available.
            Log.i("GCM Android Example","CAMERA permission has already been granted. Displaying camera preview.");
            return true;
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted.
     */
    public static boolean isIssetWriteExternalStoragePermission(Context appContext) {
        // Check if the Write external storage permission is already available.
        if (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Storage permission has not been granted.
            logPermission("Write external storage permission has not been granted.");
            return false;
        }
        else {
            // Storage permission is available.
            logPermission("Write external storage permission has already been granted. Displaying camera preview.");
            return true;
        }
    }
    public static void requestCameraPermission (Activity activity, View layout){
        // Permission has not been granted and must be requested.
        debug("permission", "PermissionSettings","CAMERA permission has NOT been granted. Requesting permission.");

        // True after an earlier denial without "don't ask again". The snackbar then stays until
        // dismissed, and its OK action goes to CameraPermissionClickListener.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA)) {
            Log.i("GCM Android Example",
                    "Displaying camera permission rationale to provide additional context.");
            // Provide additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't select the Don't Ask Again option.
            PermissionHelper.activity = activity;
            Snackbar snackbar = Snackbar.make(layout, StringIds.permission_camera_rationale,
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(StringIds.ok,  new CameraPermissionClickListener());
            snackbar.show();
        } else {

            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }
    public static void requestWriteExternalStoragePermission (Activity activity, View layout){
        // Permission has not been granted and must be requested.
        debug("permission", "PermissionSettings","Write external storage permission has NOT been granted. Requesting permission.");
        // The storage path stores the activity on both branches, while the camera path stores it
        // only when showing the rationale.
        PermissionHelper.activity = activity;

        if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Snackbar snackbar = Snackbar.make(layout, StringIds.permission_write_external_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(StringIds.ok, new StoragePermissionClickListener());
            snackbar.show();
        }else{
            // Code 2 is not handled by BaseActionBarActivity, so its result goes to the
            // superclass.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }

    }

}
