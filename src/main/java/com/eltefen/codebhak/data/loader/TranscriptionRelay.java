package com.eltefen.codebhak.data.loader;

import java.util.List;

/**
 * Last stage of the IdLoaderThread chain; reaches the thread's listener through both outer links.
 */
class TranscriptionRelay implements LoaderListener {

    final WordRelay outer;

    TranscriptionRelay(WordRelay wordrelay) {
    	this.outer = wordrelay;
    }

    @Override
    public void onLoaderListener(List<String> result) {

        // Empty results end the chain; the transcription listener is only called with data.
        if (result.size() > 0) {

            outer.outer.loader.listener.onTranscriptionLoaderListener(result);
            return;
        } else {
            return;
        }
    }
}
