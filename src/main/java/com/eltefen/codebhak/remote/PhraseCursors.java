/*
 * Static helpers over PhraseContract.phraseUri that bind the phrase as a selection argument
 * instead of splicing it into the SQL. Both alias id to _id, the column CursorAdapter needs, and
 * callers own and must close the returned cursor.
 */
package com.eltefen.codebhak.remote;

import android.content.Context;
import android.database.Cursor;

import com.eltefen.codebhak.data.phrase.PhraseContract;

/**
 * Phrase queries on the phrase provider, in the current language mode. Either may return null
 * when the query fails.
 */
public class PhraseCursors {
    private static final String[] PHRASE_COLUMNS = new String[]{"id AS _id", "phrase"};

    /**
     * The phrases equal to the given one; only the row count is of use.
     */
    public static Cursor getCountCursor(Context context, String phrase) {
        return context.getContentResolver().query(PhraseContract.phraseUri, PHRASE_COLUMNS,
                "`phrase` = ? ", new String[]{phrase}, null);
    }

    /**
     * The phrases from the given one on, in alphabetical order, with columns _id and phrase.
     */
    public static Cursor getCoursorFromQuery(Context context, String phrase) {
        // E.g. for "ca" over apple, cab and dog, this gives cab then dog.
        return context.getContentResolver().query(PhraseContract.phraseUri, PHRASE_COLUMNS,
                "`phrase` >= ? ", new String[]{phrase}, "phrase");
    }
}
