/*
 * Shows an alert with the no-network message and a single OK button. Pressing OK goes through
 * DialogDismissListener, which dismisses this fragment rather than only its dialog.
 */
package com.eltefen.codebhak.wordbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.eltefen.codebhak.StringIds;

public class NetworkErrorDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity());
        aBuilder.setMessage(StringIds.dialog_no_network_connection).setPositiveButton(android.R.string.ok,
                new DialogDismissListener(this));
        return aBuilder.create();
    }
}
