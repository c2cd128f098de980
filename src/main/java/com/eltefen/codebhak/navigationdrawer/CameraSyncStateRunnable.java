/*
 * Reads the fragment's drawerToggle only when run, so the toggle may be created after this object
 * but must exist before it runs.
 */
package com.eltefen.codebhak.navigationdrawer;

/**
 * Syncs the camera drawer toggle's indicator with the drawer state once the layout has run.
 */
class CameraSyncStateRunnable implements Runnable {
    final CameraDrawerFragment fragment;

    CameraSyncStateRunnable(CameraDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
