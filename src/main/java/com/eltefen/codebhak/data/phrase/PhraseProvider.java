/*
 * Answers phrase lookups, word searches and search suggestions over content URIs, reading a
 * database chosen by AppSettings' current languageMode. onCreate records packageName, then
 * Instance derives the authority, five URIs and the shared UriMatcher. query stores the match code
 * in DataBaseManager.phraseUriMatch and calls a helper. Each helper calls loadDatabase, which
 * replaces the database field, then queries the phrase table through SQLiteQueryBuilder. List and
 * suggestion queries are capped at 20 rows. delete, insert and update always throw
 * UnsupportedOperationException.
 */
package com.eltefen.codebhak.data.phrase;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.DataBaseHelper;
import com.eltefen.codebhak.data.DataBaseManager;
import com.eltefen.codebhak.data.Mode.ModeDataBase;
import com.eltefen.codebhak.data.columns.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class PhraseProvider extends ContentProvider {
    /**
     * All five URIs are overwritten by every Instance call.
     */
    public static Uri phraseUri;
    public static Uri suggestUri;
    public static Uri translateUri;
    public static Uri grammarUri;
    public static Uri transcriptionUri;
    private static UriMatcher uriMatcher;
    private static String authority;
    private static String packageName;
    /**
     * Reassigned by loadDatabase, so it holds the database opened by the latest helper that called
     * it.
     */
    private SQLiteDatabase database = null;
    private DataBaseHelper dbHelper;

    public static PhraseProvider Instance() {
        PhraseProvider instance = new PhraseProvider();
        authority = packageName + ".phrase.PhraseProvider";
        phraseUri = Uri.parse("content://" + authority + "/phrase");
        translateUri = Uri.parse("content://" + authority + "/translate");
        grammarUri = Uri.parse("content://" + authority + "/grammar");
        transcriptionUri = Uri.parse("content://" + authority + "/transcription");
        suggestUri = Uri.parse("content://" + authority + "/search_suggest_query");
        uriMatcher = instance.buildUriMatcher(authority);
        return instance;
    }

    /**
     * Only "phrase/#" accepts an id; translate, grammar and transcription have no item form.
     */
    private UriMatcher buildUriMatcher(String authority) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "phrase", PhraseContract.ALL);
        matcher.addURI(authority, "phrase/#", PhraseContract.ITEM);
        matcher.addURI(authority, "translate", PhraseContract.TRANSLATE);
        matcher.addURI(authority, "grammar", PhraseContract.GRAMMAR);
        matcher.addURI(authority, "transcription", PhraseContract.TRANSCRIPTION);
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, PhraseContract.SEARCH);
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", PhraseContract.SEARCH);

        return matcher;
    }
    
    /**
     * Reads one row by its id column from the main-mode database and ignores the caller's
     * projection. phrase/42 binds "42" and returns the id and phrase columns.
     */
    private Cursor queryWord(Uri uri) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());
        String phraseId = uri.getLastPathSegment();
        String[] projection = new String[]{"id", "phrase"};
        String[] selectionArgs = new String[]{phraseId};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        Log.w("PhraseProvider", "Cursor getWord");
        return queryBuilder.query(database, projection, "id = ?", selectionArgs,
                null, null, null);
    }

    /**
     * Passes the caller's projection, selection, arguments and sort to the main-mode phrase table
     * with a 20-row limit. Any exception from the query or from setting the notification URI is
     * printed and the method returns null, so callers must handle a null cursor.
     */
    private Cursor queryPhrases(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());
        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        try {
            cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, "20");
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            Log.w("PhraseProvider", "Cursor search");
        } catch (Exception ex) {
            cursor = null;
            ex.printStackTrace();
        }
        return cursor;
    }

    /**
     * Uses the grammar-mode database with the caller's projection and selection, no sort and 20
     * rows. Unlike the ALL path, selectionArgs may be null here.
     */
    private Cursor queryGrammarWords(String[] projection, String selection, String[] selectionArgs) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmGrammar());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        Log.w("PhraseProvider", "Cursor getGrammarWord");
        return queryBuilder.query(database, projection, selection, selectionArgs, null, null, null, "20");
    }

    private void loadDatabase(ModeDataBase mode) {
        DataBaseManager dataBaseManager = new DataBaseManager(getContext(), packageName, dbHelper);
        database = dataBaseManager.loadAndSaveDataBaseObjects(mode);
    }

    /**
     * Returns up to 20 rows in the column shape SearchManager reads, one per distinct phrase that
     * compares at or after the lowercased query.
     */
    private Cursor getSuggestions(String query) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());

        // Each alias feeds a column by name: _id, which cursor adapters need; the suggestion text;
        // and the intent data id. The row id fills both _id and the intent data id.
        String[] projection = new String[]{
                "id" + " AS _id",
                "phrase" + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1,
                "id" + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};

        // the GROUP BY clause is carried inside the selection
        String where = "phrase" + " >= ? ) GROUP BY (" + "phrase" + "";
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        List<Integer> results = new ArrayList<>();
        // SQLiteQueryBuilder wraps the selection in parentheses, so the clause becomes WHERE
        // (phrase >= ?) GROUP BY (phrase). The query is lowercased first, so "Cat" binds "cat".
        Cursor cursor = queryBuilder.query(database, projection, where, new String[]{query.toLowerCase()}, null, null, null, "20");
        // Reading every id leaves the returned cursor past its last row, or before its first row
        // when it is empty, so a reader has to move it before reading.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                results.add(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor.moveToNext();
            }
        }

        Log.w("PhraseProvider", "Cursor getSuggestions");
        return cursor;
    }

    /**
     * Uses the index-mode database with the caller's projection and selection, no sort and 20
     * rows.
     */
    private Cursor queryIndexWords(String[] projection, String selection, String[] selectionArgs) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmIndex());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        Log.w("PhraseProvider", "Cursor getGrammarWord");
        return queryBuilder.query(database, projection, selection, selectionArgs, null, null, null, "20");
    }

    /**
     * Null or empty text returns null before any database is opened.
     */
    private Cursor searchSuggestions(String query) {
        if (query == null || query.isEmpty()) return null;
        return getSuggestions(query.replaceAll("[']", "'"));
    }

    /**
     * Reads the direction opposite to the current main mode. Main TRANSLATE_B_TO_A opens
     * TRANSLATE_A_TO_B, and every other main mode, including TRANSLATE_A_TO_B, opens
     * TRANSLATE_B_TO_A.
     */
    private Cursor queryTranslatedWords(String[] projection, String selection, String[] selectionArgs) {
        ModeDataBase mode = AppSettings.sharedInsance().languageMode.getmMain();
        if (mode == ModeDataBase.TRANSLATE_B_TO_A)
            loadDatabase(ModeDataBase.TRANSLATE_A_TO_B);
        else
            loadDatabase(ModeDataBase.TRANSLATE_B_TO_A);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase");
        Log.w("PhraseProvider", "Cursor getTranslatedWord");
        return queryBuilder.query(database, projection, selection, selectionArgs, null, null, null, "20");
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Translate, grammar and transcription URIs match in the matcher but still reach the default
     * case and throw.
     */
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case PhraseContract.ITEM:
                return "vnd.android.cursor.item/vnd.codebhak.dictionarypro";

            case PhraseContract.ALL:
                return "vnd.android.cursor.dir/vnd.codebhak.dictionarypro";

            case PhraseContract.SEARCH:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

    }

    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * Opens and closes DbOpenHelper's writable database once, when the provider is created, before
     * any query runs, and builds the URIs and matcher that queries read.
     */
    public boolean onCreate() {
        // packageName has to be set before Instance runs, because the authority is built from it.
        packageName = getContext().getPackageName();
        new DbOpenHelper(getContext()).getWritableDatabase().close();
        Instance();

        return true;
    }

    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The match code is stored in DataBaseManager.phraseUriMatch before dispatch. An unmatched URI
        // stores -1 and then throws. That code and the database field are shared, so queries run
        // one at a time.
        DataBaseManager.phraseUriMatch = uriMatcher.match(uri);
        switch (DataBaseManager.phraseUriMatch) {
            case PhraseContract.ALL:
                if (selectionArgs != null) {
                    return queryPhrases(uri, projection, selection, selectionArgs, sortOrder);
                } else {
                    throw new IllegalArgumentException("selectionArgs must be provided for the URI: " + uri);
                }

            case PhraseContract.GRAMMAR:
                return queryGrammarWords(projection, selection, selectionArgs);

            case PhraseContract.TRANSLATE:
                return queryTranslatedWords(projection, selection, selectionArgs);

            case PhraseContract.TRANSCRIPTION:
                return queryIndexWords(projection, selection, selectionArgs);

            case PhraseContract.SEARCH:
                if (selectionArgs != null) {
                    // The first element is the search text and any further elements are ignored.
                    // An empty array throws ArrayIndexOutOfBoundsException.
                    return searchSuggestions(selectionArgs[0]);
                } else {
                    throw new IllegalArgumentException("selectionArgs must be provided for the URI: " + uri);
                }

            case PhraseContract.ITEM:
                return queryWord(uri);
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
