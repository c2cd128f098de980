/*
 * Receives the ids of grammar rows whose phrase matched the searched word.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface GrammarPhraseIdCallback {
    void onGrammarPhraseIdCallback(List<String> phraseIds);
}
