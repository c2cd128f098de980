/*
 * Middle stage of the grammar lookup: it turns grammar ids into grammar words using the
 * WordSearchTask's activity and passes them on to GrammarWordResultListener.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.GrammarIdCallback;
import com.eltefen.codebhak.data.loader.GrammarWordLoader;

import java.util.List;

class GrammarIdResultListener implements GrammarIdCallback {
    final GrammarPhraseIdResultListener owner;

    GrammarIdResultListener(GrammarPhraseIdResultListener grammarPhraseIdResultListener) {
        this.owner = grammarPhraseIdResultListener;
    }

    public void onGrammarIdCallback(List<String> grammerId) {
        // An empty id list ends the chain here, so no word load starts.
        if (grammerId.size() > 0) {
            // owner.owner walks from the phrase-id listener back to the WordSearchTask.
            GrammarWordLoader grammarWordLoader = new GrammarWordLoader(owner.owner.activity, grammerId);
            grammarWordLoader.setOnGrammarWordCallBack(new GrammarWordResultListener(this));
            grammarWordLoader.run();
        }
    }
}
