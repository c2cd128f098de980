/*
 * Dialog button listener that dismisses the dialog it belongs to whenever a button is clicked.
 */
package com.eltefen.codebhak;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(AbstractDetailActivity.HelpDialogFragment helpDialogFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
