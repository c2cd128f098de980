/*
 * Reacts to taps on the history rows of WordbookHistoryFragment. A tap records the chosen id and
 * word in the fragment, stores the row's language in DataBaseManager.specialTranslation, and
 * reports the selection with source "wordbook_History". A long tap shows a yes/no dialog whose yes
 * button deletes that id's history through DeleteHistoryClickListener.
 */
package com.eltefen.codebhak.wordbook;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.adapters.HistoryListener;
import com.eltefen.codebhak.data.DataBaseManager;

class WordbookItemClickListener implements HistoryListener {

    final WordbookHistoryFragment wordbookFragment;

    WordbookItemClickListener(WordbookHistoryFragment fragment) {
        wordbookFragment = fragment;
    }

    @Override
    public void onClick(String wordLanguage, String word, Integer wordbookId) {
        wordbookFragment.setSelectedWordbookItemId(wordbookId, word);
        // This is set before the callback fires, so lookups that read specialTranslation, such as
        // the detail screen's favorite check, see this row's language.
        DataBaseManager.specialTranslation = wordLanguage;
        wordbookFragment.callbacks.onItemSelected("wordbook_History", wordbookId, wordbookFragment.selectedWordbookName);
    }

    @Override
    public void onLongClick(String wordLanguage, String word, Integer wordbookId) {
        AlertDialog.Builder builder;
        // The Material alert dialog theme exists only from Lollipop on, so older devices use the
        // default builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(wordbookFragment.getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(wordbookFragment.getContext());
        }

        builder.setTitle(wordbookFragment.getResources().getString(StringIds.delete_entry));
        builder.setMessage(wordbookFragment.getResources().getString(StringIds.are_you_sure_you_want_to_delete_this_entry));
        builder.setPositiveButton(android.R.string.yes, new DeleteHistoryClickListener(this, wordbookId));
        builder.setNegativeButton(android.R.string.no, new NoOpDeleteCancelListener());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
