package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.OnItemSelectedListener;

/**
 * A listener that ignores item selections.
 */
final class EmptyItemSelectedListener implements OnItemSelectedListener {
            /**
             * Deliberately empty, so selections passed here have no effect.
             */
            @Override
            public void onItemSelected(String phrase, Integer wordbookId, String mode) {}
        }
