package com.eltefen.codebhak.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.LanguageResourceIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.columns.HistoryColumns;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.navigationdrawer.CameraDrawerFragment;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment;
import com.eltefen.codebhak.wordbook.WordbookBrowserFragment;
import com.eltefen.codebhak.wordbook.WordbookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary screens on a phone (one pane): MainActivity and WordbookDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryScreensTest {
    private static final String PHRASES = "content://com.eltefen.codebhak.phrase.PhraseProvider/phrase/";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private void start() throws Exception {
        AppRun.installDatabases();
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putBoolean("camera_drawer_learned", true).commit();
        AppRun.context().getSharedPreferences("PREFERENCES_KEY", 0).edit().putBoolean("S_IMAGE_SEARCH", false).commit();
        controller = AppRun.launchController();
        main = controller.get();
        waitFor(() -> !rows().isEmpty());
    }

    /** Waits until the browser's start-word load has ended, shown or dropped. */
    static void settled() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        waitFor(() -> WordbookBrowserFragment.currentTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    private void send(Intent intent) {
        controller.newIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    /** The words the browse list shows, top down. */
    private List<String> rows() {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        List<String> words = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return words;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(ViewIds.nameTextView)).getText().toString());
        }
        return words;
    }

    private static View row(ListView list, String word) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(ViewIds.nameTextView)).getText().toString().equals(word)) {
                return row;
            }
        }
        throw new AssertionError(word + " is not listed");
    }

    private List<String> listed() {
        ListView list = main.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(ViewIds.nameTextView)).getText().toString());
        }
        return words;
    }

    /** Opens the detail screen that MainActivity started, waiting for its entry. */
    private ActivityController<WordbookDetailActivity> detail() throws InterruptedException {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WordbookDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WordbookDetailActivity> detail = Robolectric.buildActivity(WordbookDetailActivity.class, next).setup();
        waitFor(() -> text(detail.get()).contains("1)"));
        return detail;
    }

    private ActivityController<WordbookDetailActivity> open(String word) throws InterruptedException {
        rows();
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(ViewIds.nameTextView)).getText().toString().equals(word)) {
                list.getChildAt(i).performClick();
                return detail();
            }
        }
        throw new AssertionError(word + " is not listed");
    }

    /** Selects the word in the entry and picks Translate in the selection's action mode. */
    static void translate(TextView entry, String word) {
        int at = entry.getText().toString().indexOf(word);
        Selection.setSelection((Spannable) entry.getText(), at, at + word.length());
        ActionMode.Callback callback = entry.getCustomSelectionActionModeCallback();
        Menu[] items = new Menu[1];
        ActionMode mode = entry.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                items[0] = menu;
                return callback.onCreateActionMode(m, menu);
            }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(m, menu);
            }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(m, item);
            }
            public void onDestroyActionMode(ActionMode m) {
            }
        }, ActionMode.TYPE_FLOATING);
        MenuItem translate = items[0].findItem(ViewIds.translate);
        assertEquals("Translate", translate.getTitle().toString());
        callback.onActionItemClicked(mode, translate);
    }

    private static String text(android.app.Activity activity) {
        TextView view = activity.findViewById(ViewIds.item_detail);
        return view == null ? "" : view.getText().toString();
    }

    private static Menu menu(android.app.Activity activity, int toolbarId) {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(toolbarId)).getMenu();
    }

    private static void close(ActivityController<?> activity) {
        activity.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private void mode(String name) {
        send(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", name));
    }

    @Test
    public void browseStartsAtTheLastLookedUpWordAndARowTapShowsItsEntry() throws Exception {
        start();
        assertEquals(Arrays.asList("hello", "house", "school", "sun", "tree", "water"), rows());

        ActivityController<WordbookDetailActivity> detail = open("house");
        assertTrue(text(detail.get()).startsWith("house\n"));
        assertTrue(text(detail.get()).endsWith("\n1) a building for people to live in\n2) Haus\n3) noun, plural houses\n"));
        close(detail);

        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(ViewIds.navigation_drawer_fragment).getView();
        drawer.performItemClick(null, Mode.WORDBOOK_BROWSE.getPosition(), 0);
        settled();
        assertEquals(Arrays.asList("house", "school", "sun", "tree", "water"), rows());
    }

    @Test
    public void searchQuerySuggestionsAndIntentsSelectTheWord() throws Exception {
        start();
        MenuItem search = menu(main, ViewIds.toolbar_actionbar).findItem(ViewIds.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("cat", true);
        assertEquals("cat", rows().get(0));

        send(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "school"));
        assertEquals("school", rows().get(0));

        mode("wordbook_history");
        assertEquals(Mode.WORDBOOK_HISTORY, ModeSettings.currentMode);
        assertEquals("History", main.getSupportActionBar().getTitle().toString());

        // A suggestion, queried as xml/searchable asks, opens its phrase/<id> URI.
        XmlResourceParser searchable = main.getResources().getXml(LanguageResourceIds.searchable);
        while (searchable.next() != XmlResourceParser.START_TAG) {
        }
        String ns = "http://schemas.android.com/apk/res/android";
        Cursor suggestions = main.getContentResolver().query(
                Uri.parse("content://" + searchable.getAttributeValue(ns, "searchSuggestAuthority") + "/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, searchable.getAttributeValue(ns, "searchSuggestSelection"), new String[]{"Su"}, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals("sun", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        send(new Intent(searchable.getAttributeValue(ns, "searchSuggestIntentAction"), Uri.parse(searchable.getAttributeValue(ns, "searchSuggestIntentData")
                + "/" + suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)))));
        assertEquals(Mode.WORDBOOK_BROWSE, ModeSettings.currentMode);
        settled();
        assertEquals(Arrays.asList("sun", "tree", "water"), rows());
    }

    @Test
    public void switchItemsAndTheDetailTranslateResultSetTheDirection() throws Exception {
        start();
        Menu menu = menu(main, ViewIds.toolbar_actionbar);
        assertFalse(menu.findItem(ViewIds.action_swich_ba).isVisible());
        menu.performIdentifierAction(ViewIds.action_swich_ab, 0);
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        waitFor(() -> rows().contains("Hallo"));
        assertEquals(Arrays.asList("Hallo", "Haus", "Hund", "Katze", "Schule", "Sonne", "Wasser"), rows());
        menu = menu(main, ViewIds.toolbar_actionbar);
        assertFalse(menu.findItem(ViewIds.action_swich_ab).isVisible());
        menu.performIdentifierAction(ViewIds.action_swich_ba, 0);
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, AppSettings.sharedInsance().languageMode);
        waitFor(() -> rows().contains("hello"));

        // The German word selected in the entry of "house" is looked up German to English.
        ActivityController<WordbookDetailActivity> detail = open("house");
        translate(detail.get().findViewById(ViewIds.item_detail), "Haus");
        assertTrue(detail.get().isFinishing());
        assertEquals(MainActivity.RESULT_LANGUAGE_SWITCH, shadowOf(detail.get()).getResultCode());
        shadowOf(main).receiveResult(detail.get().getIntent(), MainActivity.RESULT_LANGUAGE_SWITCH,
                shadowOf(detail.get()).getResultIntent());
        close(detail);
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        settled();
        assertEquals(Arrays.asList("Haus", "Hund", "Katze", "Schule", "Sonne", "Wasser"), rows());
    }

    @Test
    public void theSoundItemSpeaksTheWordOrItsTranscription() throws Exception {
        start();
        ActivityController<WordbookDetailActivity> detail = open("hello");
        Menu menu = menu(detail.get(), ViewIds.actionBar);
        assertFalse(menu.findItem(ViewIds.action_sound_passive).isVisible());
        menu.performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        close(detail);

        menu(main, ViewIds.toolbar_actionbar).performIdentifierAction(ViewIds.action_swich_ab, 0);
        waitFor(() -> rows().contains("Hund"));
        detail = open("Hund");
        WordbookDetailActivity screen = detail.get();
        waitFor(() -> menu(screen, ViewIds.actionBar).findItem(ViewIds.action_sound_active).isVisible());
        menu(screen, ViewIds.actionBar).performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hunt", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        close(detail);
    }

    @Test
    public void historyListsLookupsNewestFirstOpensDeletesAndClears() throws Exception {
        start();
        close(open("hello"));
        menu(main, ViewIds.toolbar_actionbar).performIdentifierAction(ViewIds.action_swich_ab, 0);
        waitFor(() -> rows().contains("Hund"));
        close(open("Hund"));
        menu(main, ViewIds.toolbar_actionbar).performIdentifierAction(ViewIds.action_swich_ba, 0);

        mode("wordbook_history");
        waitFor(() -> listed().size() == 2);
        assertEquals(Arrays.asList("Hund", "hello"), listed());
        // The German entry opens from the English direction.
        row(main.findViewById(android.R.id.list), "Hund").performClick();
        ActivityController<WordbookDetailActivity> detail = detail();
        assertTrue(text(detail.get()), text(detail.get()).contains("dog"));

        row(main.findViewById(android.R.id.list), "hello").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listed().size() == 1);

        detail.get().onOptionsItemSelected(menu(detail.get(), ViewIds.actionBar).findItem(ViewIds.menu_options));
        detail.get().getPopupWindow().getContentView().findViewById(ViewIds.action_clear_history).performClick();
        assertFalse(detail.get().getPopupWindow().isShowing());
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(HistoryColumns.contentUri, null, null, null, null).getCount());
        close(detail);
    }

    @Test
    public void favoritesAreAddedListedOpenedRemovedDeletedAndCleared() throws Exception {
        start();
        for (String word : new String[]{"house", "school", "sun"}) {
            ActivityController<WordbookDetailActivity> detail = open(word);
            Menu menu = menu(detail.get(), ViewIds.actionBar);
            assertFalse(menu.findItem(ViewIds.action_remove_favorite).isVisible());
            menu.performIdentifierAction(ViewIds.action_add_favorite, 0);
            assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
            assertTrue(menu(detail.get(), ViewIds.actionBar).findItem(ViewIds.action_remove_favorite).isVisible());
            close(detail);
        }
        mode("wordbook_favorites");
        waitFor(() -> listed().size() == 3);
        assertEquals(Arrays.asList("sun", "school", "house"), listed());

        row(main.findViewById(android.R.id.list), "house").performClick();
        ActivityController<WordbookDetailActivity> detail = detail();
        assertTrue(text(detail.get()).startsWith("house"));
        menu(detail.get(), ViewIds.actionBar).performIdentifierAction(ViewIds.action_remove_favorite, 0);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(menu(detail.get(), ViewIds.actionBar).findItem(ViewIds.action_add_favorite).isVisible());
        waitFor(() -> listed().size() == 2);

        row(main.findViewById(android.R.id.list), "school").performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listed().equals(Arrays.asList("sun")));

        detail.get().onOptionsItemSelected(menu(detail.get(), ViewIds.actionBar).findItem(ViewIds.menu_options));
        detail.get().getPopupWindow().getContentView().findViewById(ViewIds.action_clear_favorites).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listed().isEmpty());
        assertEquals("Favorites cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null).getCount());
        close(detail);
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void drawersSelectEachModeOpenTheCameraAndKeyboardPickerAndBackClosesThem() throws Exception {
        start();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        NavigationDrawerFragment navigation = (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.navigation_drawer_fragment);
        ListView rows = (ListView) navigation.getView();
        String[] opened = {null, null, CameraPreviewActivity21.class.getName(), TranslationActivity.class.getName(), null, null,
                "market://details?id=com.eltefen.codebhak", "com.facebook.FacebookActivity"};
        for (int position : new int[]{4, 5, 1, 2, 3, 6, 7}) {
            rows.performItemClick(null, position, 0);
            ShadowLooper.idleMainLooper();
            assertEquals(position, rows.getCheckedItemPosition());
            Intent next = shadowOf(main).getNextStartedActivity();
            if (opened[position] == null) {
                assertEquals(Mode.getModeFromPosition(position), ModeSettings.currentMode);
                assertEquals(null, next);
            } else {
                assertEquals(opened[position], position == 6 ? next.getDataString() : next.getComponent().getClassName());
            }
        }
        mode("wordbook_favorites");
        assertEquals(Mode.WORDBOOK_FAVORITES.getPosition(), rows.getCheckedItemPosition());

        CameraDrawerFragment camera = (CameraDrawerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment);
        camera.getView().findViewById(ViewIds.language_changer).performClick();
        assertEquals(1, PickerShadow.shown);
        camera.getView().findViewById(ViewIds.imageView).performClick();
        assertEquals(CameraPreviewActivity21.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout layout = main.findViewById(ViewIds.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        assertTrue(navigation.isDrawerOpen());
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(navigation.isDrawerOpen());
        assertFalse(main.isFinishing());
    }
}
