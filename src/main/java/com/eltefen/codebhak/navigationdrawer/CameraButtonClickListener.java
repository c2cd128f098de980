/*
 * Click handler holding only the CameraDrawerFragment; it closes the drawer on that fragment's
 * container view, then calls onCameraDrawerClick on the fragment's callbacks.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.view.View;

/**
 * Closes the camera drawer and asks the host to open the camera.
 */
class CameraButtonClickListener implements View.OnClickListener {
    final CameraDrawerFragment fragment;

    CameraButtonClickListener(CameraDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawerLayout.closeDrawer(fragment.fragmentContainerView);
        fragment.callbacks.onCameraDrawerClick();
    }
}
