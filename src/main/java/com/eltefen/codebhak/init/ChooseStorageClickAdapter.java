/*
 * Forwards every click on the storage-choice dialog, with the clicked dialog and button index, to
 * the listener held by the DialogChooseStorage it was built with; that listener must be set before
 * a click arrives.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * <p>
 * The class for adapter of onClick event of DialogChooseStorage dialog
 * </p>
 */
class ChooseStorageClickAdapter implements android.content.DialogInterface.OnClickListener {

    final DialogChooseStorage dialog;

    ChooseStorageClickAdapter(DialogChooseStorage dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onDalogChooseStorageClick(dialog, which);
    }

}
