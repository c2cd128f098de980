/*
 * Handles taps on rows of the wordbook favorites list for WordbookFavoritesFragment. A short tap
 * records the row on the fragment, stores the row's mode in DataBaseManager.specialTranslation and
 * forwards the selection to the fragment's itemSelectedListener. A long tap opens a delete
 * confirmation whose Yes button is a FavoriteDeleteClickListener built from this listener and the
 * row id.
 */
package com.eltefen.codebhak.wordbook;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.adapters.FavoritesListener;
import com.eltefen.codebhak.data.DataBaseManager;

class FavoriteItemClickListener implements FavoritesListener {

    final WordbookFavoritesFragment fragment;

    FavoriteItemClickListener(WordbookFavoritesFragment wordbookFavoritesFragment) {
        fragment = wordbookFavoritesFragment;
    }

    /**
     * The Integer id is unboxed for setSelectedWordbookItemId, so a null id throws a
     * NullPointerException before anything else happens.
     */
    @Override
    public void onClick(String mode, String text, Integer id) {
        // The selection must be stored first, because selectedText is read in the call below.
        fragment.setSelectedWordbookItemId(id, text);
        // Stored globally; getLanguageName and removeWordbookFavorite read it in favorites and
        // history modes.
        DataBaseManager.specialTranslation = mode;
        // fragment.selectedText holds the text that was just stored, so the host receives this
        // row's text; before attach or after detach, the receiver is the fragment's no-op
        // listener.
        fragment.itemSelectedListener.onItemSelected("wordbook_favorites", id, fragment.selectedText);
    }

    @Override
    public void onLongClick(String mode, String text, Integer id) {

        final AlertDialog.Builder dialogBuilder;
        // The Material alert theme exists only from Lollipop onwards, so older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(fragment.getContext(), android.R.style.Theme_Material_Dialog_Alert);
        }else {
            dialogBuilder = new AlertDialog.Builder(fragment.getContext());
        }
        dialogBuilder.setTitle(fragment.getResources().getString(StringIds.delete_entry));
        dialogBuilder.setMessage(fragment.getResources().getString(StringIds.are_you_sure_you_want_to_delete_this_entry));
        // Yes deletes the favorite, and No only closes the dialog.
        dialogBuilder.setPositiveButton(StringIds.yes, new FavoriteDeleteClickListener(this, id));
        dialogBuilder.setNegativeButton(StringIds.no, new NoOpDeleteCancelListener());
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // show() builds and displays the dialog in one call; no reference is kept, so only its
        // buttons or a cancel close it.
        dialogBuilder.show();

    }
}
