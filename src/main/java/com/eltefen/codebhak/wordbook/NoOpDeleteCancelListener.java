/*
 * Dialog button handler that does nothing when it is clicked.
 */
package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;

class NoOpDeleteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
