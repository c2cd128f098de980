/*
 * Builds a confirmation dialog whose OK button runs ClearWordbookFavoritesListener and whose
 * Cancel button runs ClearFavoritesCancelListener, each given this fragment.
 */
package com.eltefen.codebhak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ClearFavoritesDialogFragment extends DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the host activity as the dialog context, so the fragment must be attached when this
        // runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringIds.clear_wordbook_favorites_dialog_message).setPositiveButton(StringIds.ok, new ClearWordbookFavoritesListener(this)).setNegativeButton(StringIds.cancel, new ClearFavoritesCancelListener(this));
        return builder.create();
    }
}
