/*
 * Binds WordbookTableProvider to the history table, with an authority built from the app's package
 * name. The URI exists only after onCreate has stored packageName and Instance() has then been
 * called. This onCreate does not call Instance() itself. Until Instance() runs, CONTENT_URI is
 * null, and if Instance() runs before onCreate, the authority starts with the text "null".
 */
package com.eltefen.codebhak.data.history;

import android.net.Uri;

import com.eltefen.codebhak.data.columns.DbOpenHelper;
import com.eltefen.codebhak.data.columns.WordbookTableProvider;

/**
 * The lookup history in the local database.
 */
public class WordbookHistoryProvider extends WordbookTableProvider {
    /**
     * One URI under two names; both are set by Instance().
     */
    public static Uri contentUri;
    public static Uri CONTENT_URI;
    private static String authority;
    private static String packageName;

    /**
     * Rebuilds the shared static authority and URIs from packageName, which onCreate sets.
     */
    public static WordbookHistoryProvider Instance() {
        WordbookHistoryProvider instance = new WordbookHistoryProvider();
        authority = packageName + ".history.WordbookHistoryProvider";
        contentUri = Uri.parse("content://" + authority + "/history");
        CONTENT_URI = contentUri;
        return instance;
    }

    public WordbookHistoryProvider() {
        super(DbOpenHelper.TABLE_HISTORY);
    }

    @Override
    public boolean onCreate() {
        packageName = getContext().getPackageName();
        return super.onCreate();
    }
}
