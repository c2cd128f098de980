package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.data.Mode.Mode;

/**
 * Same Mode table as ModeSwitchMap: WORDBOOK_FAVORITES is 1, WORDBOOK_HISTORY is 2.
 */
class ModeSwitchMap2 {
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
