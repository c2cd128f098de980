/*
 * Handles the error dialog's "Try to connect" button: it calls reInit on the initializer first,
 * then dismisses that initializer's errorDialog.
 */
package com.eltefen.codebhak.init;

import android.content.DialogInterface;

class ErrorConnectionClickHandler implements DialogErrorConnectionListener {
    final DatabaseInitializer initializer;

    ErrorConnectionClickHandler(DatabaseInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onDialogErrorConnectionClick(DialogInterface dialog, int which) {
        initializer.reInit();
        initializer.errorDialog.dismissAllowingStateLoss();
    }
}
