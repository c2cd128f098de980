/*
 * Connection-error dialog with a single "Try to connect" button, wired through
 * DialogErrorConnectionClickAdapter. DatabaseInitializer builds a new one for each error and gives
 * it an ErrorConnectionClickHandler.
 */
package com.eltefen.codebhak.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.eltefen.codebhak.ModeConnection;

public class DialogErrorConnection extends DialogFragment
{
    DialogErrorConnectionListener listener;

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        Log.d("InitDatabase", "DialogErrorConnection: onCancel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (rotation, restore) without the listener: the restarted
        // launcher checks again, so this copy shows nothing and goes.
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The builder allows cancelling, while DatabaseInitializer sets the fragment itself to
        // non-cancelable.
        return (new AlertDialog.Builder(getActivity()))
                .setTitle(ModeConnection.CONNECTION_ERROR.getMessage())
                .setCancelable(true)
                .setNeutralButton("Try to connect", new DialogErrorConnectionClickAdapter(this))
                .create();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        Log.d("InitDatabase", "DialogErrorConnection: onDestroy");
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        Log.d("InitDatabase", "DialogErrorConnection: onDismiss");
    }

    /**
     * Call this before the fragment is added, because onCreate dismisses a fragment whose listener
     * is still null.
     */
    public void setOnDialogErrorConnectionClickListener(DialogErrorConnectionListener l) {
        listener = l;
    }
}
