/*
 * Checks that opening the camera from MainActivity's camera drawer stops the interstitial
 * countdown, and that destroying the camera screen restarts it, both read through
 * AppTimer.interstitialStopped.
 */
package com.eltefen.codebhak.activities;

import android.Manifest;
import android.content.Intent;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.DataLoader.AppTimer;
import com.eltefen.codebhak.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraInterstitialPauseTest {

    @Test
    public void theCameraStopsTheInterstitialCountdownUntilItCloses() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        // With the permission already held, the click opens the camera instead of asking for it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment).getView()
                .findViewById(ViewIds.imageView).performClick();
        assertTrue(AppTimer.interstitialStopped);

        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraPreviewActivity21.class.getName(), camera.getComponent().getClassName());
        // setup runs the camera screen through its start, and destroy then ends it, which must
        // clear the flag.
        Robolectric.buildActivity(CameraPreviewActivity21.class, camera).setup().destroy();
        assertFalse(AppTimer.interstitialStopped);
    }
}
