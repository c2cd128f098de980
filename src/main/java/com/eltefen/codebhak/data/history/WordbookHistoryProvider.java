package com.eltefen.codebhak.data.history;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltefen.codebhak.data.columns.DbOpenHelper;

/**
 * The lookup history in the local database: query, insert and delete, each change notified on
 * the history URI so loaders reload.
 */
public class WordbookHistoryProvider extends ContentProvider {
    /**
     * One URI under two names; both are set by Instance().
     */
    public static Uri contentUri;
    public static Uri CONTENT_URI;
    private static String authority;
    private static String packageName;
    private DbOpenHelper dbHelper;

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

    @Override
    public boolean onCreate() {
        packageName = getContext().getPackageName();
        dbHelper = new DbOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DbOpenHelper.TABLE_HISTORY, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(DbOpenHelper.TABLE_HISTORY, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * A null selection deletes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(DbOpenHelper.TABLE_HISTORY, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.codebhak.history";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
