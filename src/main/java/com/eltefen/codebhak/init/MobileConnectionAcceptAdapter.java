/*
 * Click handler for the accepting button of the mobile-data dialog: whatever dialog or button is
 * passed, it reports true, meaning downloads over mobile data are allowed, to the
 * DialogMobileConnection's listener.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * <p>
 * The class for adapter of onClick event of DialogMobileConnection with allowing mobile data downloading
 * </p>
 */
class MobileConnectionAcceptAdapter implements android.content.DialogInterface.OnClickListener {

    final DialogMobileConnection dialog;

    MobileConnectionAcceptAdapter(DialogMobileConnection dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onDialogMobileConnectionClick(true);
    }

}
