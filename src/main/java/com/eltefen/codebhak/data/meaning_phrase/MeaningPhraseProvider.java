/*
 * Serves read-only meaning lookups over content URIs, and each query opens a database chosen by
 * AppSettings' current languageMode. onCreate sets packageName and then calls Instance, which
 * derives the authority, the URIs and the shared UriMatcher from it. query picks a helper by match
 * code. Each helper calls loadDatabase, which replaces the database field, then runs a
 * SQLiteQueryBuilder query against phrase_meaning or meaning. delete, insert and update always
 * throw UnsupportedOperationException.
 */
package com.eltefen.codebhak.data.meaning_phrase;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.DataBaseHelper;
import com.eltefen.codebhak.data.Mode.ModeDataBase;
import com.eltefen.codebhak.data.DataBaseManager;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class MeaningPhraseProvider extends ContentProvider {
    /**
     * Overwritten by every Instance call, so these hold the URIs built from packageName at the
     * latest call.
     */
    public static Uri meaningPhraseUri;
    public static Uri grammarMeaningPhraseUri;
    public static Uri transcriptionMeaningPhraseUri;
    public static String authority;
    private static UriMatcher uriMatcher;
    private static String packageName;
    /**
     * Replaced by each loadDatabase call, so it holds whichever mode's database the latest query
     * opened.
     */
    private SQLiteDatabase database = null;
    private DataBaseHelper dbHelper;

    public static MeaningPhraseProvider Instance() {
        MeaningPhraseProvider instance = new MeaningPhraseProvider();
        authority = packageName + ".meaning_phrase.MeaningPhraseProvider";
        meaningPhraseUri = Uri.parse("content://" + authority + "/meaningPhrase");
        transcriptionMeaningPhraseUri = Uri.parse("content://" + authority + "/transcriptionMeaningPhrase");
        grammarMeaningPhraseUri = Uri.parse("content://" + authority + "/grammarMeaningPhrase");
        uriMatcher = instance.buildUriMatcher(authority);
        return instance;
    }

    /**
     * "#" matches one all-digit segment and "*" any one segment, so meaningPhrase/42 gives
     * MEANING_ITEM while meaningPhrase/abc gives NO_MATCH (-1).
     */
    private UriMatcher buildUriMatcher(String authority) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "meaningPhrase", MeaningPhraseContract.MEANING_PHRASE);
        matcher.addURI(authority, "meaningPhrase/#", MeaningPhraseContract.MEANING_ITEM);
        matcher.addURI(authority, "transcriptionMeaningPhrase", MeaningPhraseContract.TRANSCRIPTION);
        matcher.addURI(authority, "transcriptionMeaningPhrase/#", MeaningPhraseContract.TRANSCRIPTION_ITEM);
        matcher.addURI(authority, "grammarMeaningPhrase", MeaningPhraseContract.GRAMMAR);
        matcher.addURI(authority, "grammarMeaningPhrase/#", MeaningPhraseContract.GRAMMAR_ITEM);
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, MeaningPhraseContract.SEARCH_SUGGESTIONS);
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", MeaningPhraseContract.SEARCH_SUGGESTIONS);

        return matcher;
    }

    /**
     * Returns the meaningId values whose phraseA equals the URI's last segment, read from the
     * grammar-mode database; grammarMeaningPhrase/7 binds "7" as the only argument.
     */
    private Cursor queryGrammarMeanings(Uri uri) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmGrammar());
        String phraseId = uri.getLastPathSegment();
        String[] projection = new String[]{"meaningId"};
        String[] selectionArgs = new String[]{phraseId};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase_meaning");
        return queryBuilder.query(database, projection, "phraseA = ? ", selectionArgs, null, null, null);
    }

    /**
     * Passes the caller's projection, selection, arguments and sort to phrase_meaning in the
     * main-mode database, with no grouping or limit. The notification URI ties the cursor to
     * change notifications on uri.
     */
    private Cursor queryMainMeanings(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase_meaning");
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Builds a new DataBaseManager on every call and keeps only the database it returns, so a
     * helper must call this before it reads database.
     */
    private void loadDatabase(ModeDataBase mode) {
        DataBaseManager dataBaseManager = new DataBaseManager(getContext(), packageName, dbHelper);
        database = dataBaseManager.loadAndSaveDataBaseObjects(mode);
    }

    /**
     * Same query as queryGrammarMeanings, run on the index-mode database, for a
     * transcriptionMeaningPhrase/# URI.
     */
    private Cursor queryIndexMeanings(Uri uri) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmIndex());
        String meaningId = uri.getLastPathSegment();
        String[] projection = new String[]{"meaningId"};
        String[] selectionArgs = new String[]{meaningId};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("phrase_meaning");
        return queryBuilder.query(database, projection, "phraseA = ?", selectionArgs,
                null, null, null);
    }

    private Cursor querySuggestions(String query) {
        return null;
    }

    /**
     * Reads one row by _id from the meaning table of the main-mode database. meaningPhrase/42
     * returns _id, phraseA and meaningId for row 42, or an empty cursor if there is no such row.
     */
    private Cursor queryMeaningDetails(Uri uri) {
        loadDatabase(AppSettings.sharedInsance().languageMode.getmMain());
        String phraseId = uri.getLastPathSegment();
        String[] projection = new String[]{"_id", "phraseA", "meaningId"};
        String[] selectionArgs = new String[]{phraseId};

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("meaning");
        return queryBuilder.query(database, projection, "_id = ?", selectionArgs, null, null, null);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Transcription and grammar URIs match in the matcher but still fall through to the
     * IllegalArgumentException.
     */
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MeaningPhraseContract.MEANING_ITEM:
                return MeaningPhraseContract.CONTENT_VND_MEANING_ITEM;

            case MeaningPhraseContract.MEANING_PHRASE:
                return MeaningPhraseContract.CONTENT_VND_MEANING_PHRASE;

            case MeaningPhraseContract.SEARCH_SUGGESTIONS:
                return SearchManager.SUGGEST_MIME_TYPE;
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
        // packageName has to be set before Instance, because Instance builds the authority from
        // it.
        packageName = getContext().getPackageName();
        Instance();

        return true;
    }

    /**
     * Item URIs ignore the caller's projection, selection and sort. The list URI and the
     * suggestion URI both require selectionArgs, and suggestions read only its first element.
     * The database field is shared, so queries run one at a time.
     */
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case MeaningPhraseContract.GRAMMAR_ITEM:
                return queryGrammarMeanings(uri);

            case MeaningPhraseContract.TRANSCRIPTION_ITEM:
                return queryIndexMeanings(uri);

            case MeaningPhraseContract.SEARCH_SUGGESTIONS:
                // Only null is rejected. An empty array makes selectionArgs[0] throw
                // ArrayIndexOutOfBoundsException.
                if (selectionArgs != null) {
                    return querySuggestions(selectionArgs[0]);
                } else {
                    throw new IllegalArgumentException("selectionArgs must be provided for the URI: " + uri);
                }

            case MeaningPhraseContract.MEANING_ITEM:
                return queryMeaningDetails(uri);

            case MeaningPhraseContract.MEANING_PHRASE:
                if (selectionArgs != null) {
                    return queryMainMeanings(uri, projection, selection, selectionArgs, sortOrder);
                } else {
                    throw new IllegalArgumentException("selectionArgs must be provided for the URI: " + uri);
                }

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
