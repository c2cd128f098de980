/*
 * Final step of the translation lookup: a non-empty list of answers is stored under key B in the
 * owning WordSearchTask.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.TranslationCallback;

import java.util.List;

class TranslationResultListener implements TranslationCallback {
    final WordSearchTask wordSearchTask;

    TranslationResultListener(WordSearchTask wordSearchTask) {
        this.wordSearchTask = wordSearchTask;
    }

    public void onTranslationCallback(List<String> anwsers) {
        // An empty list leaves B absent rather than storing an empty entry.
        if (anwsers.size() > 0) {
            wordSearchTask.resultsByCategory.put("B", anwsers);
        }
    }
}
