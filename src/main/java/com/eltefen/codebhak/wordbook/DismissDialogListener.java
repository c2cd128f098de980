package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the constructor argument is ignored.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(ViewonwebToolActivity.HelpDialogFragment helpDialogFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
