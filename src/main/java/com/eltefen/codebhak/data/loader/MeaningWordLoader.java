/*
 * Turns meaning ids into word texts. The constructor builds an OR-joined id clause with one bound
 * argument per id. run queries the meaning URI synchronously and passes the textA values it read
 * to the callback, which must be set first.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.eltefen.codebhak.data.meaning.MeaningContract;

import java.util.ArrayList;
import java.util.List;

public class MeaningWordLoader {
	private Activity activity;
	private Uri uri;
	private String selection;
	private String selectionArgs[];
	private String projection[];
    private MeaningWordCallback callback;
	/**
	 * Log tag
	 */
	private String TAG = "LoadMeaningId";
	
	public MeaningWordLoader(Activity activity, List<String> meaningIds) {
		this.activity = activity;
        callback = null;
		projection = new String[] { "textA" };
		selection = "`id` = ? ";
		StringBuilder sb = new StringBuilder();
		selectionArgs = new String[meaningIds.size()];
		// For ids [7, 9] the selection ends as "`id` = ?  OR `id` = ?  " and selectionArgs is
		// {"7", "9"}, one argument per placeholder.
		for (int i = 0; i < selectionArgs.length; i++) {
			selectionArgs[i] = meaningIds.get(i); 
			sb.append(selection + " OR ");
		}
		selection = sb.toString();
		try {
			// An empty id list makes the trim throw; it is logged and the selection matches no
			// row.
			selection = selection.substring(0, selection.length() - 3);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.d(TAG,e.getMessage());
			selection = "0";
		}
		
		uri = MeaningContract.meaningUri;

	}
	
		
	public void run() {
		List<String> wordTexts = new ArrayList<>();

		// The sort order also carries a LIMIT. A provider that places it after ORDER BY therefore
		// returns at most three rows, lowest id first.
		Cursor cr = activity.getContentResolver().query(uri, projection,
				selection, selectionArgs, " id limit 3");
        cr.moveToFirst();
        if (!cr.isAfterLast()) {
			wordTexts.add(cr.getString(cr.getColumnIndex(projection[0])));
            cr.moveToNext();
        }

		cr.close();
        callback.onMeaningWordCallback(wordTexts);
    }


    public void setOnMeaningWordCallBack(MeaningWordCallback callback) {
        this.callback = callback;
    }
}
