/*
 * Finds the ids of grammar rows whose phrase column equals a given word. It queries the grammar
 * URI synchronously and passes the id column, in cursor order, to the registered callback.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.data.phrase.PhraseContract;

import java.util.ArrayList;
import java.util.List;

public class GrammarPhraseIdLoader {
    private Activity activity;
    private Uri uri;
    private String selection;
    private String selectionArgs[];
    private String projection[];
    private GrammarPhraseIdCallback callback;

    public GrammarPhraseIdLoader(Activity activity, String word) {
        this.activity = activity;
        callback = null;
        projection = new String[]{
                "id"
        };
        // Backticks quote the column name for SQLite. The word is bound to the single placeholder,
        // so it is never spliced into the SQL text.
        selection = "`phrase` = ? ";
        selectionArgs = new String[1];
        selectionArgs[0] = word;
        uri = PhraseContract.grammarUri;
    }

    public void run() {
        List<String> grammars = new ArrayList<>();

        Cursor cr = activity.getContentResolver().query(uri, projection,
                 selection, selectionArgs, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            grammars.add(cr.getString(cr.getColumnIndex(projection[0])));
            cr.moveToNext();
        }
        cr.close();
        // setOnGrammarPhraseIdCallBack must be called before run, because the result goes only
        // through this callback.
        callback.onGrammarPhraseIdCallback(grammars);
    }


    public void setOnGrammarPhraseIdCallBack(GrammarPhraseIdCallback callback) {
        this.callback = callback;
    }
}
