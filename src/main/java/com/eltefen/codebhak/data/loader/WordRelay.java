/*
 * Third stage of the IdLoaderThread chain. It appends the first meaning id to the meaning-word
 * URI, points the shared ProviderLoader at the textA column, and reruns it with TranscriptionRelay
 * as the final stage. An empty list stops the chain.
 */
package com.eltefen.codebhak.data.loader;

import android.net.Uri;

import com.eltefen.codebhak.data.meaning.MeaningContract;

import java.util.List;

class WordRelay implements LoaderListener {

    final MeaningIdRelay meaningIdRelay;

    WordRelay(MeaningIdRelay meaningIdRelay) {
    	this.meaningIdRelay = meaningIdRelay;

    }

	@Override
	public void onLoaderListener(List<String> meaningIds) {
        if (meaningIds.size() > 0) {
            Uri uri = Uri.parse(MeaningContract.meaningWordUri + "/" + Uri.parse(meaningIds.get(0)));
            meaningIdRelay.query.setProviderSettings(uri,null,null,null,"textA");
            meaningIdRelay.query.setOnLoaderListener(new TranscriptionRelay(WordRelay.this));
        }
		
	}


}
