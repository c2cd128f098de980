/*
 * Click handler that only closes the drawer holding the camera fragment's container view; unlike
 * the camera button listener, it never notifies the host.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.view.View;

/**
 * Closes the camera drawer when its background is tapped.
 */
class CloseDrawerClickListener implements View.OnClickListener {
    final CameraDrawerFragment fragment;

    CloseDrawerClickListener(CameraDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawerLayout.closeDrawer(fragment.fragmentContainerView);
    }
}
