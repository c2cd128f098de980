/*
 * Click handler that passes the tap to the fragment's callbacks as onShowKeyboardList and leaves
 * the drawer as it is.
 */
package com.eltefen.codebhak.navigationdrawer;

import android.view.View;

/**
 * Asks the host to show the input method picker.
 */
class KeyboardButtonClickListener implements View.OnClickListener {
    final CameraDrawerFragment fragment;

    KeyboardButtonClickListener(CameraDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.onShowKeyboardList();
    }
}
