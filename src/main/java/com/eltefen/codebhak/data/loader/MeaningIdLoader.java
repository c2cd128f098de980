/*
 * Maps a list of word ids to meaning ids. The constructor builds one equality clause on phraseA
 * per id, joined with OR. run queries the meaning-phrase URI on the calling thread and passes the
 * meaningId column of all matched rows to the callback. The callback has to be registered before
 * run, since run delivers the result only through it.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.eltefen.codebhak.data.meaning_phrase.MeaningPhraseContract;

import java.util.ArrayList;
import java.util.List;

public class MeaningIdLoader {
    private Activity activity;
    private Uri uri;
    private String selection;
    private String selectionArgs[];
    private String projection[];
    private MeaningIdCallback callback;
    /**
     * Log tag
     */
    private String TAG = "LoadMeaningId";

    public MeaningIdLoader(Activity activity, List<String> wordIds) {
        this.activity = activity;
        callback = null;
        projection = new String[]{
                "meaningId"
        };
        selection = "`phraseA` = ? ";
        // Each id adds one placeholder, so placeholders and selectionArgs stay equal in count. For
        // ids [a, b] the builder holds "`phraseA` = ?  OR `phraseA` = ?  OR " before the trim.
        StringBuilder sb = new StringBuilder();
        selectionArgs = new String[wordIds.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = wordIds.get(i);
            sb.append(selection + " OR ");
        }
        selection = sb.toString();
        try {
            // Drops the trailing "OR " (three chars); with no ids there is nothing to drop, the
            // exception is logged and the selection matches no row.
            selection = selection.substring(0, selection.length() - 3);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
            selection = "0";
        }

        uri = MeaningPhraseContract.meaningPhraseUri;

    }

    public void run() {
        List<String> meaningIds = new ArrayList<>();

        // The list keeps every returned row, repeats included, in the provider's default order.
        Cursor cr = activity.getContentResolver().query(uri, projection,
                selection, selectionArgs, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            meaningIds.add(cr.getString(cr.getColumnIndex(projection[0])));
            cr.moveToNext();
        }
        cr.close();
        callback.onMeaningIdCallback(meaningIds);
    }


    public void setOnMeaningIdCallBack(MeaningIdCallback callback) {
        this.callback = callback;
    }
}
