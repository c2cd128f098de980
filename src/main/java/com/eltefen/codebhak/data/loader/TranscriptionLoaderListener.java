/*
 * Receives the final word texts from the IdLoaderThread chain.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface TranscriptionLoaderListener {

	void onTranscriptionLoaderListener(List<String> transcriptions);

}
