/*
 * Receives the list of meaning ids that a grammar lookup produced.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface GrammarIdCallback {

    void onGrammarIdCallback(List<String> meaningIds);
}
