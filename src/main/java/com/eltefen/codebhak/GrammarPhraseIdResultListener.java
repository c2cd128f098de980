/*
 * First stage of the grammar chain started by WordSearchTask.loadData: non-empty phrase ids go to
 * a GrammarIdLoader, whose results reach GrammarIdResultListener.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.GrammarIdLoader;
import com.eltefen.codebhak.data.loader.GrammarPhraseIdCallback;

import java.util.List;

class GrammarPhraseIdResultListener implements GrammarPhraseIdCallback {
    final WordSearchTask owner;

    GrammarPhraseIdResultListener(WordSearchTask wordSearchTask) {
        this.owner = wordSearchTask;
    }

    public void onGrammarPhraseIdCallback(List<String> grammarPhrase) {
        // An empty list stops the chain, leaving key C unset.
        if (grammarPhrase.size() > 0) {
            GrammarIdLoader grammarIdLoader = new GrammarIdLoader(owner.activity, grammarPhrase);
            grammarIdLoader.setOnGrammarIdCallBack(new GrammarIdResultListener(this));
            grammarIdLoader.run();
        }
    }
}
