package com.eltefen.codebhak.wordbook;

public interface TranslationStarter {
    /**
     * ascii is the Latin-1 check result for word.
     */
    void startTranslate(String word, Boolean ascii);
}
