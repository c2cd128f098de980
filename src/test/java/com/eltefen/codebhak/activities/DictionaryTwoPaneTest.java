package com.eltefen.codebhak.activities;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.wordbook.WordbookDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.eltefen.codebhak.activities.DictionaryScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary screens on a wide screen: list and entry side by side in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp")
public class DictionaryTwoPaneTest {
    private MainActivity main;

    private void start() throws Exception {
        AppRun.installDatabases();
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putBoolean("camera_drawer_learned", true).commit();
        AppRun.context().getSharedPreferences("PREFERENCES_KEY", 0).edit().putBoolean("S_IMAGE_SEARCH", false).commit();
        main = AppRun.launch();
        assertTrue(main.isTwoPane());
        waitFor(() -> !rows().isEmpty());
    }

    private List<String> rows() {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        List<String> words = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            list.measure(0, 0);
            list.layout(0, 0, 600, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                words.add(((TextView) list.getChildAt(i).findViewById(ViewIds.nameTextView)).getText().toString());
            }
        }
        return words;
    }

    /** Taps the word in the list; returns the entry text once the look-up has filled it. */
    private String open(String word) throws InterruptedException {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        list.getChildAt(rows().indexOf(word)).performClick();
        waitFor(() -> entry().contains("1)"));
        return entry();
    }

    private String entry() {
        TextView view = main.findViewById(ViewIds.item_detail);
        return view == null ? "" : view.getText().toString();
    }

    private Menu menu() {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) main.findViewById(ViewIds.toolbar_actionbar)).getMenu();
    }

    @Test
    public void theDetailPaneShowsTheEntryOrWordNotFound() throws Exception {
        start();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.item_detail_container) instanceof WordbookDetailFragment);
        String entry = open("hello");
        assertTrue(entry.startsWith("hello\n"));
        assertTrue(entry.endsWith("\n1) a word used to greet someone\n2) Hallo\n3) interjection\n"));

        main.onItemSelected("wordbook_browse", 0, "zebra");
        waitFor(() -> entry().endsWith("zebra word not found"));
    }

    @Test
    public void soundItemsSpeakOrSayNotAvailable() throws Exception {
        start();
        open("hello");
        menu().performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        menu().performIdentifierAction(ViewIds.action_swich_ab, 0);
        waitFor(() -> rows().contains("Katze"));
        open("Katze");
        assertTrue(menu().findItem(ViewIds.action_sound_passive).isVisible());
        menu().performIdentifierAction(ViewIds.action_sound_passive, 0);
        assertEquals("Sound is not available", ShadowToast.getTextOfLatestToast());

        open("Hund");
        waitFor(() -> menu().findItem(ViewIds.action_sound_active).isVisible());
        menu().performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hunt", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void favoritesAreAddedAndRemovedFromTheMainMenu() throws Exception {
        start();
        open("sun");
        menu().performIdentifierAction(ViewIds.action_add_favorite, 0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        Cursor favorite = main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null);
        assertTrue(favorite.moveToFirst());
        assertEquals(10, favorite.getInt(favorite.getColumnIndex("wordbookID")));
        assertEquals("sun", favorite.getString(favorite.getColumnIndex("word")));
        assertEquals("English", favorite.getString(favorite.getColumnIndex("wordLanguage")));

        menu().performIdentifierAction(ViewIds.action_remove_favorite, 0);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void translatingASelectionLooksItUpInItsDirection() throws Exception {
        start();
        open("house");
        DictionaryScreensTest.translate(main.findViewById(ViewIds.item_detail), "Haus");

        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        DictionaryScreensTest.settled();
        assertEquals("Haus", rows().get(0));
    }
}
