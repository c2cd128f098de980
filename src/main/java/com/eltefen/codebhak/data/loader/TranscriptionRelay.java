package com.eltefen.codebhak.data.loader;

import java.util.List;

/**
 * Last stage of the IdLoaderThread chain; reaches the thread's listener through both earlier relays.
 */
class TranscriptionRelay implements LoaderListener {

    final WordRelay wordRelay;

    TranscriptionRelay(WordRelay wordRelay) {
    	this.wordRelay = wordRelay;
    }

    @Override
    public void onLoaderListener(List<String> result) {

        // Empty results end the chain; the transcription listener is only called with data.
        if (result.size() > 0) {

            wordRelay.meaningIdRelay.loader.listener.onTranscriptionLoaderListener(result);
        }
    }
}
