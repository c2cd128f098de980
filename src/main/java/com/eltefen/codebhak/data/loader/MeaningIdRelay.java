/*
 * Second stage of the IdLoaderThread chain. It takes the ids the first query found and
 * reconfigures the same ProviderLoader to read meaningId rows under the transcription
 * meaning-phrase URI. It then reruns the loader with WordRelay as the next stage.
 */
package com.eltefen.codebhak.data.loader;

import android.net.Uri;

import com.eltefen.codebhak.data.meaning_phrase.MeaningPhraseContract;

import java.util.List;

class MeaningIdRelay implements LoaderListener {

    final IdLoaderThread loader;
    final ProviderLoader query;

    MeaningIdRelay(IdLoaderThread loader, ProviderLoader query) {
        this.loader = loader;
        this.query = query;
    }

    @Override
    public void onLoaderListener(List<String> relatedGrammarIds) {
        // An empty result ends the chain here, so the thread's listener is never called.
        if (relatedGrammarIds.size() > 0) {

            Uri uri = Uri.parse(MeaningPhraseContract.transcriptionMeaningPhraseUri + "/" + Uri.parse(relatedGrammarIds.get(0)));
            query.setProviderSettings(uri, null, null, null,"meaningId");
            query.setOnLoaderListener(new WordRelay(MeaningIdRelay.this));
        }
    }

}
