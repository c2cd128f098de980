/*
 * First stage of the meaning lookup: given meaning ids for the query results, it loads the
 * matching words with the task's activity and hands them to MeaningWordResultListener.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.data.loader.MeaningIdCallback;
import com.eltefen.codebhak.data.loader.MeaningWordLoader;

import java.util.List;

class MeaningIdResultListener implements MeaningIdCallback {
    final WordSearchTask owner;

    MeaningIdResultListener(WordSearchTask wordSearchTask) {
        this.owner = wordSearchTask;
    }

    public void onMeaningIdCallback(List<String> meaningId) {
        // No ids means no word load and no Aparan entry.
        if (meaningId.size() > 0) {
            MeaningWordLoader meaningWordLoader = new MeaningWordLoader(owner.activity, meaningId);
            meaningWordLoader.setOnMeaningWordCallBack(new MeaningWordResultListener(this));
            meaningWordLoader.run();
        }
    }
}
