/*
 * Receives the word texts found for a grammar meaning id.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface GrammarWordCallback {
    void onGrammarWordCallback(List<String> texts);
}
