/*
 * Click handler that closes whichever dialog raised the click and ignores the button index.
 */
package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
