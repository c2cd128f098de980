/*
 * Callback that receives the dialog and the button of the connection-error dialog that was
 * pressed.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * Listener onClick event for DialogErrorConnection
 */
public interface DialogErrorConnectionListener {
    void onDialogErrorConnectionClick(DialogInterface dialog, int which);
}
