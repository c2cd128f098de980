package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.OnItemSelectedListener;

/**
 * No-op listener used after the fragment detaches.
 */
final class EmptySelectionListener implements OnItemSelectedListener {
    EmptySelectionListener() {
    }

    @Override
    public void onItemSelected(String s, Integer integer, String s2) {
    }
}
