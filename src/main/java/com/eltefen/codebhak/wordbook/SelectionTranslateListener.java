package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.remote.ItemSelectionListener;

/**
 * Translates the selected detail text when the translate item is chosen.
 */
class SelectionTranslateListener implements ItemSelectionListener {
    final WordbookDetailFragment fragment;

    SelectionTranslateListener(WordbookDetailFragment wordbookDetailFragment) {
        this.fragment = wordbookDetailFragment;
    }

    @Override
    public void selectItem(int i) {
        if (ViewIds.translate == i) {
            // A backward selection has its start after its end, so the lower offset starts it.
            int selectionStart = Math.min(this.fragment.itemDetailView.getSelectionStart(), this.fragment.itemDetailView.getSelectionEnd());
            int selectionEnd = Math.max(this.fragment.itemDetailView.getSelectionStart(), this.fragment.itemDetailView.getSelectionEnd());
            // An empty selection has equal ends and yields "".
            String substring = this.fragment.itemDetailView.getText().toString().substring(selectionStart, selectionEnd);
            // The flag tells the translator whether the text is plain ASCII.
            this.fragment.detailInterface.startTranslate(substring, WordbookDetailFragment.isAscii(substring));
        }
    }
}
