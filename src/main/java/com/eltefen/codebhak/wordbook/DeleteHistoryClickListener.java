/*
 * Runs when the delete-history dialog's confirm button is pressed. It deletes every history row
 * for one wordbook id through the history content provider. It then requeries the adapter's cursor
 * and notifies the adapter, so the list redraws without those rows.
 */
package com.eltefen.codebhak.wordbook;

import android.content.DialogInterface;
import android.database.Cursor;

import com.eltefen.codebhak.data.history.WordbookHistoryProvider;

class DeleteHistoryClickListener implements DialogInterface.OnClickListener {

    final WordbookItemClickListener owner;
    final Integer wordbookId;

    DeleteHistoryClickListener(WordbookItemClickListener owner, Integer wordbookId) {
        this.owner = owner;
        this.wordbookId = wordbookId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The adapter's cursor is fetched first so that the same cursor can be requeried after the
        // delete.
        Cursor historyCursor = owner.wordbookFragment.historyAdapter.getCursor();
        // The id becomes the single argument bound to the `?` in the `wordbookID=?` selection.
        String[] deleteHistoryEntryWhereArgs = new String[]{String.valueOf(wordbookId)};
        owner.wordbookFragment.getActivity().getContentResolver().delete(WordbookHistoryProvider.CONTENT_URI, "wordbookID=?", deleteHistoryEntryWhereArgs);
        historyCursor.requery();
        owner.wordbookFragment.historyAdapter.notifyDataSetChanged();

    }
}
