/*
 * Checks the data layer under the dictionary screens through the ContentResolver, with databases
 * installed by AppRun and an activity it launches. The static ModeSettings.currentMode and
 * DataBaseManager.specialTranslation choose which database the phrase queries read, and the first
 * test sets both before each query. Other tests cover the history provider's cap and duplicate
 * rule, and URI matching and MIME types of the phrase, meaning and meaning-phrase providers,
 * including when their static matchers start out null. The last test gives loaders empty id lists.
 */
package com.eltefen.codebhak.data;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.columns.HistoryColumns;
import com.eltefen.codebhak.data.history.WordbookHistoryProvider;
import com.eltefen.codebhak.data.loader.IdLoaderThread;
import com.eltefen.codebhak.data.loader.MeaningIdLoader;
import com.eltefen.codebhak.data.loader.MeaningWordLoader;
import com.eltefen.codebhak.data.meaning.MeaningProvider;
import com.eltefen.codebhak.data.meaning_phrase.MeaningPhraseProvider;
import com.eltefen.codebhak.data.phrase.PhraseContract;
import com.eltefen.codebhak.data.phrase.PhraseProvider;
import com.eltefen.codebhak.remote.PhraseCursors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules under the dictionary screens: which database a query reads, the history cap, the providers. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {
    /**
     * Base URI of PhraseProvider; paths such as phrase/4 or the search suggestion path are
     * appended to it.
     */
    private static final String PHRASES = "content://com.eltefen.codebhak.phrase.PhraseProvider/";

    /**
     * The databases are installed before launch so the providers have files to open.
     */
    private static MainActivity start() throws Exception {
        AppRun.installDatabases();
        return AppRun.launch();
    }

    /**
     * The column set shared by history and favorites rows.
     */
    private static ContentValues row(int id, String word, String language) {
        ContentValues row = new ContentValues();
        row.put("wordbookID", id);
        row.put("word", word);
        row.put("wordLanguage", language);
        return row;
    }

    /**
     * Fails the test on an empty cursor instead of returning nothing, so each call also asserts
     * the row exists.
     */
    private static String first(Cursor cursor, String column) {
        assertTrue(cursor.moveToFirst());
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @Test
    public void historyAndFavoritesReadTheDatabasesOfTheEntrysOwnDirection() throws Exception {
        MainActivity main = start();
        ContentResolver resolver = main.getContentResolver();
        // In history mode with specialTranslation set to Another, lookups use that direction's
        // database: Hund is counted once, id 5 translates to dog and Apfel has grammar id 1.
        ModeSettings.currentMode = Mode.WORDBOOK_HISTORY;
        DataBaseManager.specialTranslation = "Another";
        assertEquals(1, PhraseCursors.getCountCursor(main, "Hund").getCount());
        assertEquals("dog", first(resolver.query(PhraseContract.translateUri, new String[]{"phrase"}, "`id` = ? ", new String[]{"5"}, null), "phrase"));
        assertEquals("1", first(resolver.query(PhraseContract.grammarUri, new String[]{"id"}, "`phrase` = ? ", new String[]{"Apfel"}, null), "id"));
        // Suggestions always follow the current direction.
        assertEquals("school", first(resolver.query(Uri.parse(PHRASES + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[]{"hu"}, null),
                SearchManager.SUGGEST_COLUMN_TEXT_1));

        // Favorites mode follows specialTranslation as well: with English, Hund is not found but
        // dog is; with Another, Hund is found again.
        ModeSettings.currentMode = Mode.WORDBOOK_FAVORITES;
        DataBaseManager.specialTranslation = "English";
        assertEquals(0, PhraseCursors.getCountCursor(main, "Hund").getCount());
        assertEquals(1, PhraseCursors.getCountCursor(main, "dog").getCount());
        DataBaseManager.specialTranslation = "Another";
        assertEquals(1, PhraseCursors.getCountCursor(main, "Hund").getCount());
        // Browse mode does not follow specialTranslation, so with Another still set Hund is not
        // found.
        ModeSettings.currentMode = Mode.WORDBOOK_BROWSE;
        assertEquals(0, PhraseCursors.getCountCursor(main, "Hund").getCount());
    }

    @Test
    public void historyKeepsAtMost300EntriesEachWordOnce() throws Exception {
        MainActivity main = start();
        ContentResolver resolver = main.getContentResolver();
        // 299 rows plus the addHistory below make exactly 300, the cap.
        ContentValues[] rows = new ContentValues[299];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row(i + 1, "word" + (i + 1), "English");
        }
        resolver.bulkInsert(HistoryColumns.contentUri, rows);
        main.addHistory(1000, "apple", ModeLanguage.MODE_MAIN_TO_ANOTHER);
        assertEquals(300, resolver.query(HistoryColumns.contentUri, null, null, null, null).getCount());
        // A new word at the cap evicts the oldest row, so the first row read now has wordbookID 2
        // instead of 1.
        main.addHistory(1001, "book", ModeLanguage.MODE_MAIN_TO_ANOTHER);
        Cursor history = resolver.query(HistoryColumns.contentUri, null, null, null, null);
        assertEquals(300, history.getCount());
        assertEquals("2", first(history, "wordbookID"));
        // Adding apple again leaves one apple row, not two.
        main.addHistory(1000, "apple", ModeLanguage.MODE_MAIN_TO_ANOTHER);
        assertEquals(1, resolver.query(HistoryColumns.contentUri, null, "word = ?", new String[]{"apple"}, null).getCount());

        int before = resolver.query(HistoryColumns.contentUri, null, null, null, null).getCount();
        // A word with markup and a null word follow; the total is compared with the count taken
        // just before them.
        main.addHistory(1002, "<b>bold</b>", ModeLanguage.MODE_MAIN_TO_ANOTHER);
        main.addHistory(1003, null, ModeLanguage.MODE_MAIN_TO_ANOTHER);
        assertEquals(before, resolver.query(HistoryColumns.contentUri, null, null, null, null).getCount());
    }

    @Test
    public void providersAnswerTheirUrisAndRefuseOthers() throws Exception {
        ContentResolver resolver = start().getContentResolver();
        Uri suggest = Uri.parse(PHRASES + SearchManager.SUGGEST_URI_PATH_QUERY);
        // A phrase URI with an id is a single item, and the suggestion path with a typed suffix
        // answers with the search suggestion type.
        assertEquals("vnd.android.cursor.item/vnd.codebhak.dictionarypro", resolver.getType(Uri.parse(PHRASES + "phrase/4")));
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.parse(suggest + "/ca")));
        // An unknown path, and phrase without an id, throw IllegalArgumentException rather than
        // returning null or an empty cursor.
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(Uri.parse(PHRASES + "translate")));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse(PHRASES + "phrase"), null, "`phrase` = ? ", null, null));
        assertEquals("cat", first(resolver.query(Uri.parse(PHRASES + "phrase/4"), null, null, null, null), "phrase"));
        // Ca finds cat, so suggestion matching ignores letter case; an empty query gives a null
        // cursor, not an empty one.
        assertEquals("cat", first(resolver.query(suggest, null, " ?", new String[]{"Ca"}, null), SearchManager.SUGGEST_COLUMN_TEXT_1));
        assertNull(resolver.query(suggest, null, " ?", new String[]{""}, null));

        // History calls made through HistoryColumns reach WordbookHistoryProvider because both
        // name the same URI.
        assertEquals(WordbookHistoryProvider.CONTENT_URI, HistoryColumns.contentUri);
    }

    @Test
    public void providersAnswerBeforeAnyContractIsRead() throws Exception {
        for (Class<?> provider : new Class<?>[]{PhraseProvider.class, MeaningProvider.class, MeaningPhraseProvider.class}) {
            // uriMatcher is a private static field, so set(null, null) clears it for the whole
            // class.
            Field matcher = provider.getDeclaredField("uriMatcher");
            matcher.setAccessible(true);
            matcher.set(null, null); // as in a new process
        }
        // The providers are installed only after the matchers are cleared, so the getType calls
        // below depend on the provider classes alone.
        AppRun.installProviders();
        ContentResolver resolver = AppRun.context().getContentResolver();
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.parse(PHRASES + SearchManager.SUGGEST_URI_PATH_QUERY)));
        assertEquals("vnd.android.cursor.dir/vnd.codebhak.dictionarypro",
                resolver.getType(Uri.parse("content://com.eltefen.codebhak.meaning.MeaningProvider/meaning")));
        assertEquals("vnd.android.cursor.dir/vnd.codebhak.dictionarypro",
                resolver.getType(Uri.parse("content://com.eltefen.codebhak.meaning_phrase.MeaningPhraseProvider/meaningPhrase")));
    }

    @Test
    public void loadersGivenNoIdsFindNothing() throws Exception {
        MainActivity main = start();
        List<String> found = new ArrayList<>();
        // Each loader gets an empty id list and runs on this thread through run(), so any callback
        // has finished before the assertion.
        MeaningIdLoader meaningIds = new MeaningIdLoader(main, new ArrayList<>());
        meaningIds.setOnMeaningIdCallBack(found::addAll);
        meaningIds.run();
        MeaningWordLoader words = new MeaningWordLoader(main, new ArrayList<>());
        words.setOnMeaningWordCallBack(found::addAll);
        words.run();
        IdLoaderThread transcription = new IdLoaderThread(main, PhraseContract.transcriptionUri, "id", "phrase", new ArrayList<>());
        transcription.setTranscriptionLoaderListener(found::addAll);
        transcription.run();
        // None of the three callbacks may add anything, and none of the runs may throw.
        assertEquals(new ArrayList<String>(), found);
    }
}
