/*
 * Table from ModeLanguage ordinals to the case numbers WordLoadTask switches on: 1 for
 * ANOTHER_TO_MAIN, 2 for MAIN_TO_ANOTHER, and 0 for every other constant. A missing constant is
 * caught and leaves its slot at 0.
 */
package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.data.Mode.ModeLanguage;

class ModeLanguageSwitchMap {
    static final int[] $SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage = new int[ModeLanguage.values().length];

    static {
        try {
            $SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage[ModeLanguage.MODE_ANOTHER_TO_MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage[ModeLanguage.MODE_MAIN_TO_ANOTHER.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
