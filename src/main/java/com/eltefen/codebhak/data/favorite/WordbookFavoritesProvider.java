package com.eltefen.codebhak.data.favorite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltefen.codebhak.data.columns.DbOpenHelper;

/**
 * The favorites in the local database: query, insert and delete, each change notified on the
 * favorites URI. Callers read CONTENT_URI without any set-up call, so the authority is fixed.
 */
public class WordbookFavoritesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.eltefen.codebhak.favorite.WordbookFavoritesProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");
    private DbOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DbOpenHelper.TABLE_FAVORITES, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(DbOpenHelper.TABLE_FAVORITES, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * A null selection deletes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(DbOpenHelper.TABLE_FAVORITES, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.codebhak.favorites";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
