/*
 * Serves meaning rows from SQLCipher dictionary databases through three URIs matched by a static
 * UriMatcher. onCreate stores the package name and calls Instance(). Instance() builds the
 * authority, URIs and matcher into static fields shared by every instance and by MeaningContract.
 * On each query, the matched code picks a database from the current AppSettings language mode,
 * loadDatabase swaps in that handle through DataBaseManager, and a SQLiteQueryBuilder reads table
 * meaning. Inserts, updates and deletes throw.
 */
package com.eltefen.codebhak.data.meaning;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.DataBaseHelper;
import com.eltefen.codebhak.data.DataBaseManager;
import com.eltefen.codebhak.data.Mode.ModeDataBase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * Read-only provider for meaning texts (table meaning: id, textA). Every query first loads the
 * database that matches the current language mode, then runs against that handle.
 */
public class MeaningProvider extends ContentProvider {
    public static Uri meaningUri;
    public static Uri wordUri;
    public static Uri meaningWordUri;
    public static String authority;
    /**
     * Static, so getType and query use whichever matcher the most recent Instance() call built, no
     * matter which instance built it.
     */
    private static UriMatcher uriMatcher;
    private static String packageName;
    /**
     * Replaced on every query by loadDatabase. It is read only inside query, which is
     * synchronized.
     */
    private SQLiteDatabase database = null;
    private DataBaseHelper dbHelper;

    /**
     * Creates a new provider and overwrites the shared static authority, URIs and matcher. They
     * are built from packageName, which onCreate sets.
     */
    public static MeaningProvider Instance() {
        MeaningProvider instance = new MeaningProvider();
        authority = packageName + ".meaning.MeaningProvider";
        meaningUri = Uri.parse("content://" + authority + "/meaning");
        wordUri = Uri.parse("content://" + authority + "/word");
        meaningWordUri = Uri.parse("content://" + authority + "/meaningWord");
        uriMatcher = instance.buildUriMatcher(authority);
        return instance;
    }

    private UriMatcher buildUriMatcher(String authority) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "meaning", MeaningContract.MEANING);
        // The # wildcard matches one numeric segment. word/12 gives WORD_ITEM, while word/abc or a
        // bare word gives NO_MATCH, so query and getType throw.
        matcher.addURI(authority, "word/#", MeaningContract.WORD_ITEM);
        matcher.addURI(authority, "meaningWord/#", MeaningContract.MEANING_WORD_ITEM);

        return matcher;
    }

    private void loadDatabase(ModeDataBase mode) {
        // Each call builds a new DataBaseManager, and the handle it returns replaces the database
        // field.
        DataBaseManager dataBaseManager = new DataBaseManager(getContext(), packageName, dbHelper);
        database = dataBaseManager.loadAndSaveDataBaseObjects(mode);
    }

    /**
     * The caller's projection, selection and sort pass through unchanged, on the main database.
     */
    private Cursor queryMainMeanings(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The main database is chosen from the language mode at query time, so switching direction
        // in AppSettings changes which database the next query reads.
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("meaning");
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        // Registered on the caller's URI. Nothing in this provider sends a change on it, since all
        // its write methods throw.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * One meaning by id (the last path segment) from the given database.
     */
    private Cursor queryMeaningById(Uri uri, ModeDataBase mode) {
        loadDatabase(mode);
        // For meaningWord/42 this yields "42", which is bound to the id = ? placeholder rather
        // than placed into the SQL text.
        String meaningId = uri.getLastPathSegment();
        String[] projection = new String[]{"id", "textA"};
        String[] selectionArgs = new String[]{meaningId};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("meaning");
        // Unlike queryMainMeanings, no notification URI is set on this cursor.
        return queryBuilder.query(database, projection, "id = ?", selectionArgs, null, null, null);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    public String getType(Uri uri) {
        // Unmatched URIs fall through to the exception, including item URIs whose last segment is
        // not numeric.
        switch (uriMatcher.match(uri)) {
            case MeaningContract.MEANING:
                return MeaningContract.CONTENT_VND_MEANING;

            case MeaningContract.WORD_ITEM:
            case MeaningContract.MEANING_WORD_ITEM:
                return MeaningContract.CONTENT_VND_MEANING_ITEM;
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Records the package name and builds the URIs and matcher from it. Databases are opened per
     * query through loadDatabase.
     */
    public boolean onCreate() {
        packageName = getContext().getPackageName();
        // Builds the statics from the packageName just stored. The provider object that Instance()
        // returns is not kept.
        Instance();

        return true;
    }

    /**
     * Item URIs ignore the caller's projection, selection and sort. The list URI requires
     * selectionArgs. The database field is shared, so queries run one at a time.
     */
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case MeaningContract.MEANING:
                // Only null is rejected, so an empty selectionArgs array passes and reaches the
                // query.
                if (selectionArgs != null) {
                    return queryMainMeanings(uri, projection, selection, selectionArgs, sortOrder);
                } else {
                    throw new IllegalArgumentException("selectionArgs must be provided for the URI: " + uri);
                }

            case MeaningContract.WORD_ITEM:
                return queryMeaningById(uri, AppSettings.sharedInsance().languageMode.getmGrammar());

            case MeaningContract.MEANING_WORD_ITEM:
                return queryMeaningById(uri, AppSettings.sharedInsance().languageMode.getmIndex());

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
