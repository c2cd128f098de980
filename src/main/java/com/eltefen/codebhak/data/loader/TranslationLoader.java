/*
 * Resolves phrase ids to their phrase text. The constructor joins one `id` = ? clause per id with
 * OR and binds each id to its own placeholder. run queries the translate URI on the calling thread
 * and hands every phrase value to the callback set through setTranslationCallBack.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.eltefen.codebhak.data.phrase.PhraseContract;

import java.util.ArrayList;
import java.util.List;

public class TranslationLoader {
	private Activity activity;
	private Uri uri;
	private String selection;
	private String selectionArgs[];
	private String projection[];
    private TranslationCallback callback;
	/**
	 * Log tag
	 */
	private String TAG = "LoadMeaningId";
	
	public TranslationLoader(Activity activity, List<String> phraseIds) {
		this.activity = activity;
        callback = null;
		projection = new String[] { "phrase" };
		selection = "`id` = ? ";
		StringBuilder sb = new StringBuilder();
		selectionArgs = new String[phraseIds.size()];
		// For a single id "12", the builder holds "`id` = ?  OR ", the trim leaves "`id` = ?  ",
		// and the query binds "12".
		for (int i = 0; i < selectionArgs.length; i++) {
			selectionArgs[i] = phraseIds.get(i); 
			sb.append(selection + " OR ");
		}
		selection = sb.toString();
		try {
			// Removes the final "OR "; an empty list throws here, which is logged, not rethrown,
			// and the selection then matches no row.
			selection = selection.substring(0, selection.length() - 3);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.d(TAG,e.getMessage());
			selection = "0";
		}
		
		uri = PhraseContract.translateUri;

	}
	
		
	public void run() {

        List<String> translations = new ArrayList<>();

		// No sort order is passed, so rows arrive in the provider's default order, which need not
		// follow the order of phraseIds.
		Cursor cr = activity.getContentResolver().query(uri, projection,
				selection, selectionArgs, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
			translations.add(cr.getString(cr.getColumnIndex(projection[0])));
            cr.moveToNext();
        }

		cr.close();
        callback.onTranslationCallback(translations);
    }


    public void setTranslationCallBack(TranslationCallback callback) {
        this.callback = callback;
    }
}
