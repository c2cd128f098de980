/*
 * Loads the textA values of the words tied to one meaning id. It appends that id to the word URI
 * and reads every returned row into a list for the callback.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.data.meaning.MeaningContract;

import java.util.ArrayList;
import java.util.List;

public class GrammarWordLoader {
	private Activity activity;
	private Uri uri;
    private GrammarWordCallback callback;
	
	public GrammarWordLoader(Activity activity, List<String> relatedGrammarIds) {
		this.activity = activity;
        callback = null;
		// Only the first id in the list reaches the URI; the rest are ignored. An empty list
		// throws here, before any query runs.
		uri = Uri.parse(MeaningContract.wordUri
				+"/"+ Uri.parse(relatedGrammarIds.get(0)));

	}
	
		
	public void run() {
        List<String> texts = new ArrayList<>();

		Cursor cr = activity.getContentResolver().query(uri, null,
				null, null, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            texts.add(cr.getString(cr.getColumnIndex("textA")));
            cr.moveToNext();
        }
		cr.close();
        callback.onGrammarWordCallback(texts);
    }


    public void setOnGrammarWordCallBack(GrammarWordCallback callback) {
        this.callback = callback;
    }
}
