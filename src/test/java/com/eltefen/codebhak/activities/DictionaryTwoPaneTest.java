/*
 * Runs the dictionary flows on a 960 x 600 dp screen, where MainActivity shows the list and a
 * WordbookDetailFragment side by side. It reuses launch, row, words, text, menu, translate and
 * settled from DictionaryScreensTest. No detail activity is started here: menu items act on
 * MainActivity's own toolbar, and the entry text is read straight from MainActivity.
 */
package com.eltefen.codebhak.activities;

import android.database.Cursor;

import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.wordbook.WordbookDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static com.eltefen.codebhak.activities.DictionaryScreensTest.menu;
import static com.eltefen.codebhak.activities.DictionaryScreensTest.text;
import static com.eltefen.codebhak.AppRun.await;
import static com.eltefen.codebhak.activities.DictionaryScreensTest.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary screens on a wide screen: list and entry side by side in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp")
public class DictionaryTwoPaneTest {
    private MainActivity main;

    private void start() throws Exception {
        main = DictionaryScreensTest.launch().get();
        // The screen qualifiers alone must make MainActivity choose two panes, and every later
        // step relies on it.
        assertTrue(main.isTwoPane());
    }

    /** Taps the word in the list; returns the entry once the look-up has filled the pane. */
    private String open(String word) throws InterruptedException {
        DictionaryScreensTest.row(main, ViewIds.recyclerView, word).performClick();
        // Both the headword line and a numbered sense must be present, so an entry left over from
        // an earlier tap does not satisfy the wait.
        await(() -> text(main).startsWith(word + "\n") && text(main).contains("1)"));
        return text(main);
    }

    @Test
    public void theDetailPaneShowsTheEntryOrWordNotFound() throws Exception {
        start();
        assertTrue(open("hello").endsWith("\n1) a word used to greet someone\n2) Hallo\n3) interjection\n"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.item_detail_container) instanceof WordbookDetailFragment);
        // A word not in the wordbook, given with the browse mode name and 0, fills the pane with a
        // not-found line instead of senses.
        main.onItemSelected("wordbook_browse", 0, "zebra");
        await(() -> text(main).endsWith("zebra word not found"));
    }

    @Test
    public void soundItemsSpeakOrSayNotAvailable() throws Exception {
        start();
        open("hello");
        menu(main).performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Switching the direction from the main toolbar reloads the list with German words.
        menu(main).performIdentifierAction(ViewIds.action_swich_ab, 0);
        await(() -> words(main, ViewIds.recyclerView).contains("Katze"));
        open("Katze");
        // An entry without sound offers the passive item, which shows a toast instead of speaking.
        menu(main).performIdentifierAction(ViewIds.action_sound_passive, 0);
        assertEquals("Sound is not available", ShadowToast.getTextOfLatestToast());
        open("Hund");
        // As on the phone, the active sound item appears only after the "Hund" entry loads, and it
        // speaks "hunt".
        await(() -> menu(main).findItem(ViewIds.action_sound_active).isVisible());
        menu(main).performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hunt", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void favoritesAreAddedAndRemovedFromTheMainMenu() throws Exception {
        start();
        open("sun");
        menu(main).performIdentifierAction(ViewIds.action_add_favorite, 0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A favorite row stores the word's id, the word and its language; "sun" has id 10 in the
        // installed data.
        Cursor favorite = main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, new String[]{"wordbookID", "word", "wordLanguage"}, null, null, null);
        assertTrue(favorite.moveToFirst());
        assertEquals("10 sun English", favorite.getInt(0) + " " + favorite.getString(1) + " " + favorite.getString(2));
        menu(main).performIdentifierAction(ViewIds.action_remove_favorite, 0);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void translatingASelectionLooksItUpInItsDirection() throws Exception {
        start();
        open("house");
        // Translating "Haus" from the pane switches the direction and restarts the list at that
        // word, all within MainActivity.
        DictionaryScreensTest.translate(main.findViewById(ViewIds.item_detail), "Haus");
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        DictionaryScreensTest.settled();
        assertEquals("Haus", words(main, ViewIds.recyclerView).get(0));
    }
}
