/*
 * Stores non-empty meaning words under key Aparan in the WordSearchTask reached through its owner.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.MeaningWordCallback;

import java.util.List;

class MeaningWordResultListener implements MeaningWordCallback {
    final MeaningIdResultListener owner;

    MeaningWordResultListener(MeaningIdResultListener meaningIdResultListener) {
        this.owner = meaningIdResultListener;
    }

    public void onMeaningWordCallback(List<String> meaningWords) {
        if (meaningWords.size() > 0) {
            // Aparan sorts before B and C in the TreeMap, so meanings render first.
            owner.owner.resultsByCategory.put("Aparan", meaningWords);
        }
    }
}
