/*
 * Last stage of the grammar chain, storing non-empty words under key C of the WordSearchTask.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.GrammarWordCallback;

import java.util.List;

class GrammarWordResultListener implements GrammarWordCallback {
    final GrammarIdResultListener owner;

    GrammarWordResultListener(GrammarIdResultListener grammarIdResultListener) {
        this.owner = grammarIdResultListener;
    }

    public void onGrammarWordCallback(List<String> grammarWord) {
        if (grammarWord.size() > 0) {
            // owner.owner.owner climbs three listeners to the task; C sorts after Aparan and B, so
            // grammar words render last.
            owner.owner.owner.resultsByCategory.put("C", grammarWord);
        }
    }
}
