/*
 * Click handler for the declining button of the mobile-data dialog: whatever dialog or button is
 * passed, it reports false, meaning downloads over mobile data are refused, to the
 * DialogMobileConnection's listener.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

/**
 * <p>
 * The class for adapter of onClick event of DialogMobileConnection without allowing mobile data downloading
 * </p>
 */
class MobileConnectionDeclineAdapter implements android.content.DialogInterface.OnClickListener {

    final DialogMobileConnection dialog;

    MobileConnectionDeclineAdapter(DialogMobileConnection dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onDialogMobileConnectionClick(false);
    }

}
