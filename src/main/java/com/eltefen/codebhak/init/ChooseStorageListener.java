/*
 * Callback that receives the dialog and the button of the storage-choice dialog that was clicked.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * Listener onClick event for DialogChooseStorage
 */
public interface ChooseStorageListener {
    void onDalogChooseStorageClick(DialogInterface dialog, int which);
}
