/*
 * Runs a content provider query and collects one named column of every row into a list.
 * setOnLoaderListener both stores the listener and starts the query at once, so the settings must
 * be in place before it is called. The relay stages reuse one instance by calling
 * setProviderSettings and then setOnLoaderListener again. Each later query therefore runs nested
 * inside the earlier callback.
 */
package com.eltefen.codebhak.data.loader;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries a content provider on the calling thread
 * and passes one column of the results back via callback
 */
public class ProviderLoader {
    private Activity activity;
    private Uri uri;
    private String[] projection;
    private String selection;
    private String[] selectionArgs;

    private String column;

    private LoaderListener callback;

    public ProviderLoader(Activity activity, Uri uri, String[] projection, String selection, String[] selectionArgs, String column) {
        this.activity = activity;
        setProviderSettings(uri,projection,selection,selectionArgs,column);
    }

    public void run() {

        List<String> results = new ArrayList<>();

        Cursor cr = activity.getContentResolver().query(uri, projection,
                selection, selectionArgs, null);
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            results.add(cr.getString(cr.getColumnIndex(column)));
            cr.moveToNext();
        }
        cr.close();
        callback.onLoaderListener(results);

    }


    // setListener and start loader
    public void setOnLoaderListener(LoaderListener callback) {
        this.callback = callback;
        run();
    }

    public void setProviderSettings(Uri uri,
                                    String[] projection,
                                    String selection,
                                    String[] selectionArgs,
                                    String column) {
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.uri = uri;
        // A null column falls back to the first projected column, which needs a non-null
        // projection. The relays pass a null projection together with an explicit column name.
        if(column == null){
            this.column = this.projection[0];
        }else{
            this.column = column;
        }

    }

}
