/*
 * Pressing the dialog button deletes every favorites row whose wordbookID equals the id given at
 * construction, then refreshes the favorites list. The adapter and activity are reached through
 * the parent listener's fragment, so that fragment must still be attached when the dialog is
 * answered.
 */
package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;
import android.database.Cursor;

import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;

class FavoriteDeleteClickListener implements DialogInterface.OnClickListener {
    final FavoriteItemClickListener parent;
    final Integer wordbookId;

    FavoriteDeleteClickListener(FavoriteItemClickListener wordbookItemClickListener, Integer wordbookId) {
        parent = wordbookItemClickListener;
        this.wordbookId = wordbookId;


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Cursor cursor = parent.fragment.favoritesAdapter.getCursor();
        final String selection = "wordbookID=?";
        final String[] selectionArgs = {String.valueOf(wordbookId)};
        parent.fragment.getActivity().getContentResolver().
                delete(WordbookFavoritesProvider.CONTENT_URI, selection, selectionArgs);
        // The cursor is reloaded in place, so the deleted rows drop out before the adapter
        // redraws.
        cursor.requery();
        parent.fragment.favoritesAdapter.notifyDataSetChanged();
    }
}
