/*
 * Receives the word texts loaded for a list of meaning ids.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface MeaningWordCallback {
    void onMeaningWordCallback(List<String> texts);
}
