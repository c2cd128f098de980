/*
 * Checks the write-storage permission flow of DownloaderActivity. A first call requests
 * WRITE_EXTERNAL_STORAGE with request code 2. Once the system reports that a rationale should be
 * shown, a second call shows the rationale in a Snackbar instead of asking again. The Snackbar's
 * action button then makes a new request with the same code and permission.
 */
package com.eltefen.codebhak.init;

import android.Manifest;
import android.widget.TextView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    /** The storage choice's callback (SD card picked without the permission) asks as the camera flow does. */
    @Test
    public void storageRequestShowsItsRationaleAfterARefusalAndOkAsksAgain() throws Exception {
        AppRun.installDatabases();
        AppRun.installProviders();
        AppRun.foreground();
        DownloaderActivity launcher = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        // Lets the startup work queued on the main looper finish before the permission calls
        // begin.
        ShadowLooper.idleMainLooper();

        launcher.onRequestWriteExternalStoragePermission("/sdcard/dictionary");
        PermissionsRequest first = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(2, first.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, first.requestedPermissions);

        // From here on the shadow package manager says a rationale should be shown, as it does
        // after the user has refused once.
        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        launcher.onRequestWriteExternalStoragePermission("/sdcard/dictionary");
        ShadowLooper.idleMainLooper();
        // No request was made this time: the last recorded request is still the very same object
        // as the first.
        assertSame(first, shadowOf(launcher).getLastRequestedPermission());
        TextView rationale = launcher.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(launcher.getString(StringIds.permission_write_external_storage_rationale), rationale.getText().toString());

        // The Snackbar action must produce a new PermissionsRequest object, not re-report the old
        // one.
        launcher.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        PermissionsRequest again = shadowOf(launcher).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(2, again.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, again.requestedPermissions);
    }
}
