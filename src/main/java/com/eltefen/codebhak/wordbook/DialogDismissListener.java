/*
 * Dismisses the owning DialogFragment when a button is clicked, through the fragment itself rather
 * than the DialogInterface, so the fragment is removed as well.
 */
package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final NetworkErrorDialogFragment dialog;

    DialogDismissListener(NetworkErrorDialogFragment networkErrorDialogFragment) {
        this.dialog = networkErrorDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
