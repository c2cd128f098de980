/*
 * Table from Mode ordinals to case numbers: 1 for WORDBOOK_FAVORITES, 2 for WORDBOOK_HISTORY, and
 * 0 otherwise. NoSuchFieldError is swallowed, so an absent constant leaves 0.
 */
package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.data.Mode.Mode;

class ModeSwitchMap {
    static final int[] $SwitchMap$com$dictionary$codebhak$data$Mode$Mode = new int[Mode.values().length];

    static {
        try {
            $SwitchMap$com$dictionary$codebhak$data$Mode$Mode[Mode.WORDBOOK_FAVORITES.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$dictionary$codebhak$data$Mode$Mode[Mode.WORDBOOK_HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
