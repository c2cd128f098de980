/*
 * Rate dialog button listener that only writes the button index to the debug log under
 * MainActivity's class name. The activity reference is kept but not used.
 */
package com.eltefen.codebhak.activities;

import android.util.Log;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Notes which button of the rate dialog was pressed; the dialog itself opens the store page.
 */
class RateDialogListener implements OnClickButtonListener {
    final MainActivity activity;

    RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickButton(int which) {
        Log.d(MainActivity.class.getName(), Integer.toString(which));
    }
}
