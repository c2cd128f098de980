package com.eltefen.codebhak;

import android.content.DialogInterface;

/**
 * Cancel handler: only dismisses the dialog and ignores the fragment argument.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2(ClearFavoritesDialogFragment clearFavoritesDialogFragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
