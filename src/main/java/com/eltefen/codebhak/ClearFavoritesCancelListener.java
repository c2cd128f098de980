/*
 * DialogInterface click listener for the clear-favorites dialog; the button index is not read.
 */
package com.eltefen.codebhak;

import android.content.DialogInterface;

/**
 * Cancel handler: only dismisses the dialog and ignores the fragment argument.
 */
class ClearFavoritesCancelListener implements DialogInterface.OnClickListener {
    ClearFavoritesCancelListener(ClearFavoritesDialogFragment clearFavoritesDialogFragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the only effect; nothing is cleared here.
        dialog.dismiss();
    }
}
