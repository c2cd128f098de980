package com.eltefen.codebhak.wordbook;

public interface TranslationStarter {
    /**
     * ascii is the ASCII check result for word.
     */
    void startTranslate(String word, Boolean ascii);
}
