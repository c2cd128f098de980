package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/**
 * Runs a chain of provider queries on a separate thread:
 * the ids found by the first query lead to meaning ids, and those to words.
 * The last result is passed to the transcription listener.
 */
public class IdLoaderThread extends Thread {
	/**
	 * Must be set before start(); read by TranscriptionRelay at the end of the chain.
	 */
	TranscriptionLoaderListener listener;
	private Activity activity;
    private Uri uri;
    private String selection;
    private String selectionArgs[];
    private String projection[];

    private String TAG = "UniLoaderById";

	public IdLoaderThread(Activity activity, Uri uri, String projectionCol, String selectionCol, List<String> selectionIds) {
		this.activity = activity;
        setup(uri, projectionCol, selectionCol, selectionIds);
	}

    private void setup(Uri uri, String projectionColumn, String selectionColumn, List<String> selectionIds) {
        this.projection = new String[]{projectionColumn};
        // Example: column phraseA and ids [a, b] give "`phraseA` = ?  OR `phraseA` = ?  ".
        this.selection = "`" + selectionColumn + "` = ? ";
        StringBuilder sb = new StringBuilder();
        this.selectionArgs = new String[selectionIds.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = selectionIds.get(i);
            sb.append(selection + " OR ");
        }
        this.selection = sb.toString();
        try {
            // Trims the trailing "OR "; an empty id list throws here, is logged and the selection
            // matches no row.
            this.selection = this.selection.substring(0, selection.length() - 3);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
            this.selection = "0";
        }

        this.uri = uri;
    }

	@Override
	public void run() {
        // A null column makes ProviderLoader read projectionCol, the only projected column.
        ProviderLoader providerLoader = new ProviderLoader(activity, uri, projection, selection, selectionArgs,null);

        // when id loader is complete start querying for words from id list result
		providerLoader.setOnLoaderListener(new MeaningIdRelay(IdLoaderThread.this, providerLoader));

	}
	
	public void setTranscriptionLoaderListener(TranscriptionLoaderListener listener) {
		this.listener = listener;
	}
}
