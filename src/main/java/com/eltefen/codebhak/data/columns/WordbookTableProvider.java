/*
 * Generic ContentProvider over one table of DbOpenHelper's file; subclasses only pass in the table
 * name. The helper is built in onCreate, so query, insert and delete all depend on onCreate having
 * run first. Queries register their cursor for changes on the caller's URI, and writes notify that
 * same URI, so a loader watching the list reloads after each change.
 */
package com.eltefen.codebhak.data.columns;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * One table of the local database (history or favorites): query, insert and delete, each change
 * notified on the caller's URI so loaders reload.
 */
public abstract class WordbookTableProvider extends ContentProvider {
    private final String table;
    private DbOpenHelper dbHelper;

    protected WordbookTableProvider(String table) {
        this.table = table;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that -1 then
        // becomes the id appended to the returned URI.
        long id = dbHelper.getWritableDatabase().insert(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * A null selection deletes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.codebhak." + table;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
