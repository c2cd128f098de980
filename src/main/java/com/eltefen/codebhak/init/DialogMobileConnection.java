/*
 * Asks whether to download over mobile data. "Continue anything" goes through
 * MobileConnectionAcceptAdapter and "Download later" through MobileConnectionDeclineAdapter, both
 * built around this fragment. DatabaseInitializer pairs it with a MobileConnectionClickHandler,
 * which allows mobile data and calls reInit on accept, or finishes the activity on decline.
 */
package com.eltefen.codebhak.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.eltefen.codebhak.ModeConnection;

public class DialogMobileConnection extends DialogFragment {
    MobileConnectionChoiceListener listener;

    /**
     * Shared fragment handed out by newInstance; it is created once and reused for later prompts.
     */
    public static DialogMobileConnection instance;

    public static DialogMobileConnection newInstance() {
        if (instance == null) {
            instance = new DialogMobileConnection();
        }

        return instance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.d("InitDatabase", "DialogMobileConnection: onCancel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (rotation, restore) without the listener: the restarted
        // launcher asks again, so this copy shows nothing and goes.
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog itself can't be cancelled, so the user has to press one of the two buttons.
        return (new AlertDialog.Builder(getActivity())).setTitle(ModeConnection.CONNECTION_MOBILE.getMessage())
            .setCancelable(false)
            .setPositiveButton("Continue anything", new MobileConnectionAcceptAdapter(this))
            .setNegativeButton("Download later", new MobileConnectionDeclineAdapter(this))
            .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("InitDatabase", "DialogMobileConnection: onDismiss");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("InitDatabase", "DialogMobileConnection: onDismiss");
    }

    /**
     * Returns the shared instance, not this. Set the listener before showing, since onCreate drops
     * a fragment without one.
     */
    public DialogMobileConnection setOnOnDialogMobileConnectionClickListener(MobileConnectionChoiceListener l) {
        listener = l;

        return instance;
    }
}
