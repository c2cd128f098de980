package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;

/**
 * Does nothing on click. The alert dialog closes by itself when the button is pressed.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    NegativeClickListener(WordbookItemClickListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
