/*
 * Passes each click on the connection-error dialog, with the dialog and button index, to the
 * listener held by the DialogErrorConnection given at construction; that listener must be set
 * before any click.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * <p>
 * The class for adapter of onClick event of DialogErrorConnection dialog
 * </p>
 */
class DialogErrorConnectionClickAdapter implements android.content.DialogInterface.OnClickListener {

    final DialogErrorConnection dialog;

    DialogErrorConnectionClickAdapter(DialogErrorConnection dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onDialogErrorConnectionClick(dialog, which);
    }

}
