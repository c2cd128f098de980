/*
 * Looks up the meaning ids linked to one grammar id. It queries the grammar meaning-phrase URI
 * with that id as a path segment, then hands the whole meaningId column to the callback on the
 * calling thread.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.data.meaning_phrase.MeaningPhraseContract;

import java.util.ArrayList;
import java.util.List;

public class GrammarIdLoader {
    private Activity activity;
    private Uri uri;
    private GrammarIdCallback callback;

    public GrammarIdLoader(Activity activity, List<String> destinationIds) {
        this.activity = activity;
        callback = null;
        // Only the first id is used. An empty list throws IndexOutOfBoundsException here, before
        // any query runs.
        uri = Uri.parse(MeaningPhraseContract.grammarMeaningPhraseUri
                + "/" + Uri.parse(destinationIds.get(0)));

    }

    public void run() {
        List<String> relatedGrammarIds = new ArrayList<>();

        Cursor cr = activity.getContentResolver().query(uri, null,
                null, null, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            relatedGrammarIds.add(cr.getString(cr.getColumnIndex("meaningId")));
            cr.moveToNext();
        }
        cr.close();
        callback.onGrammarIdCallback(relatedGrammarIds);
    }


    public void setOnGrammarIdCallBack(GrammarIdCallback callback) {
        this.callback = callback;
    }
}
