/*
 * Drives MainActivity and WordbookDetailActivity under Robolectric on a one-pane layout, checking
 * browse, search, direction switching, sound, history, favorites and the drawers against the
 * installed word databases. Each test first calls start, which installs the databases, sets two
 * preferences, launches MainActivity and returns only when the browse list has rows. Static
 * helpers read screen state: they lay out a list and collect each row's nameTextView text, or read
 * the item_detail text or the toolbar menu. DictionaryTwoPaneTest and MainActivityTest reuse these
 * helpers. Tapping a browse or history row makes MainActivity start an Intent, and detail() builds
 * the detail screen from it. Look-ups finish asynchronously, so steps idle the main looper or wait
 * on AppRun.await before asserting.
 */
package com.eltefen.codebhak.activities;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.LanguageResourceIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.columns.HistoryColumns;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary screens on a phone (one pane): MainActivity and WordbookDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryScreensTest {
    /**
     * Set by start for each test; send delivers Intents to the running MainActivity through its
     * newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Counts calls to showInputMethodPicker instead of showing a picker. The counter is static and
     * is never reset here, so the one test that installs this shadow expects exactly one call.
     */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Launches with the camera drawer learned and image search off (it would go online). */
    static ActivityController<MainActivity> launch() throws Exception {
        // The databases are installed before launch because the method then waits until the first
        // browse load shows words.
        AppRun.installDatabases();
        // commit writes synchronously, so both values are stored before the activity reads them
        // during creation; MainActivityTest skips this and sees the camera drawer open.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putBoolean("camera_drawer_learned", true).commit();
        // Mode 0 is Context.MODE_PRIVATE.
        AppRun.context().getSharedPreferences("PREFERENCES_KEY", 0).edit().putBoolean("S_IMAGE_SEARCH", false).commit();
        var controller = AppRun.launchController();
        // The browse list must have at least one row before any test step runs.
        AppRun.await(() -> !words(controller.get(), ViewIds.recyclerView).isEmpty());
        return controller;
    }

    private void start() throws Exception {
        controller = launch();
        main = controller.get();
    }

    /** Waits until the browser's start-word load has ended, shown or dropped. */
    static void settled() throws InterruptedException {
        // Idling first runs posted work that may start a new load. The wait then covers the task
        // held in WordbookBrowserFragment.currentTask, whatever its outcome.
        ShadowLooper.idleMainLooper();
        AppRun.await(() -> WordbookBrowserFragment.currentTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** The rows of the browse list or of the history or favorites list, top down. */
    static List<View> rows(android.app.Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        // A list that is not there yet gives an empty result instead of failing, so launch can
        // keep waiting on it.
        if (list != null) {
            // A fixed measure and a 1000 x 2000 layout make the list create child views. Only the
            // rows created for that area are returned, not every item in the adapter.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static List<String> words(android.app.Activity activity, int listId) {
        // Every row must hold a TextView with id nameTextView; the words keep the child order.
        return rows(activity, listId).stream().map(row -> ((TextView) row.findViewById(ViewIds.nameTextView)).getText().toString())
                .collect(Collectors.toList());
    }

    static View row(android.app.Activity activity, int listId, String word) {
        // The row is found by the index of its word. For an absent word indexOf gives -1, and get
        // then throws IndexOutOfBoundsException.
        return rows(activity, listId).get(words(activity, listId).indexOf(word));
    }

    private List<String> browsed() { return words(main, ViewIds.recyclerView); }

    private List<String> listed() { return words(main, android.R.id.list); }

    /** Opens the detail screen that MainActivity started, once its entry is in. */
    private ActivityController<WordbookDetailActivity> detail() throws InterruptedException {
        // getNextStartedActivity takes the Intent MainActivity started last. A numbered sense such
        // as "1)" in the text marks the entry as loaded.
        var detail = Robolectric.buildActivity(WordbookDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppRun.await(() -> text(detail.get()).contains("1)"));
        return detail;
    }

    private ActivityController<WordbookDetailActivity> open(String word) throws InterruptedException {
        // Clicking a browse row starts WordbookDetailActivity, and detail() picks up that Intent.
        row(main, ViewIds.recyclerView, word).performClick();
        return detail();
    }

    /**
     * Long-presses the entry's first word, which selects it and starts the selection's action mode,
     * moves the selection to the word as the handles would (the host lays out no positions inside a
     * line), and picks Translate in that action mode.
     */
    static void translate(TextView entry, String word) {
        // Vertical middle of the first line: top padding plus half the line's bottom. For example,
        // padding 8 and a line bottom of 40 give y = 8 + 20 = 28.
        float y = entry.getTotalPaddingTop() + entry.getLayout().getLineBottom(0) / 2f;
        press(entry, MotionEvent.ACTION_DOWN, y);
        assertTrue(entry.performLongClick());
        press(entry, MotionEvent.ACTION_UP, y);
        assertTrue(entry.hasSelection());
        // The long press selects whatever lies at the touch point, and the selection is then set
        // over the first occurrence of word.
        int at = entry.getText().toString().indexOf(word);
        Selection.setSelection((Spannable) entry.getText(), at, at + word.length());
        // The selection's action mode is held in TextView's internal editor, so it is read by
        // reflection through the two private fields.
        ActionMode mode = ReflectionHelpers.getField(ReflectionHelpers.getField(entry, "mEditor"), "mTextActionMode");
        assertEquals("Translate", mode.getMenu().findItem(ViewIds.translate).getTitle().toString());
        // Performing the item hands the selected text to the screen, which in these tests either
        // finishes with a result or switches the direction in place.
        assertTrue(mode.getMenu().performIdentifierAction(ViewIds.translate, 0));
    }

    private static void press(TextView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event one pixel past the left padding, so the touch falls on the start
        // of the line; meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1 + view.getTotalPaddingLeft(), y, 0);
        // The source is set to touchscreen, as for a finger press.
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        view.dispatchTouchEvent(event);
        // The event is recycled because nothing uses it after dispatch.
        event.recycle();
    }

    static String text(android.app.Activity activity) {
        TextView view = activity.findViewById(ViewIds.item_detail);
        // An activity without the item_detail view gives an empty string, so await conditions on
        // it stay false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    static Menu menu(android.app.Activity activity) {
        // Idling first lets any pending menu rebuild finish before the menu is read.
        ShadowLooper.idleMainLooper();
        View toolbar = activity.findViewById(ViewIds.toolbar_actionbar);
        // Screens hold their toolbar under one of two ids; toolbar_actionbar is tried first and
        // actionBar is the fallback.
        return ((Toolbar) (toolbar != null ? toolbar : activity.findViewById(ViewIds.actionBar))).getMenu();
    }

    private static void close(ActivityController<?> activity) {
        // The activity is taken down to destroy and the looper idled, so work posted during those
        // callbacks runs before the next step.
        activity.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private void send(Intent intent) {
        controller.newIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Changes the screen mode the way an outside Intent would, naming the mode by its string, for
     * example "wordbook_history".
     */
    private void mode(String name) { send(new Intent("com.eltefen.codebhak.SET_MODE").putExtra("mode", name)); }

    private void switchTo(int item, String shown) throws InterruptedException {
        // After clicking a direction switch item, the helper waits until a word that exists only
        // in the new direction appears in the browse list.
        menu(main).performIdentifierAction(item, 0);
        AppRun.await(() -> browsed().contains(shown));
    }

    private static void confirm() {
        ShadowLooper.idleMainLooper();
        // button1 is the positive button of the latest dialog, which must be the confirmation just
        // asked for.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void browseStartsAtTheLastLookedUpWordAndARowTapShowsItsEntry() throws Exception {
        start();
        // At first the list starts at "hello" and shows six words.
        assertEquals(Arrays.asList("hello", "house", "school", "sun", "tree", "water"), browsed());
        var detail = open("house");
        assertTrue(text(detail.get()).startsWith("house\n"));
        assertTrue(text(detail.get()).endsWith("\n1) a building for people to live in\n2) Haus\n3) noun, plural houses\n"));
        close(detail);

        ((ListView) main.findViewById(ViewIds.navigation_drawer_fragment)).performItemClick(null, Mode.WORDBOOK_BROWSE.getPosition(), 0);
        // Choosing browse again in the navigation drawer reloads the list from the last looked-up
        // word, so after "house" it no longer starts at "hello".
        settled();
        assertEquals(Arrays.asList("house", "school", "sun", "tree", "water"), browsed());
    }

    @Test
    public void searchQuerySuggestionsAndIntentsSelectTheWord() throws Exception {
        start();
        MenuItem search = menu(main).findItem(ViewIds.menu_search);
        // Submitting "cat" through the SearchView puts that word on top of the browse list; the
        // ACTION_SEARCH Intent below does the same for "school".
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("cat", true);
        assertEquals("cat", browsed().get(0));
        send(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "school"));
        assertEquals("school", browsed().get(0));

        mode("wordbook_history");
        assertEquals("History", main.getSupportActionBar().getTitle().toString());
        // A suggestion, queried as xml/searchable asks, opens its phrase/<id> URI in browse mode.
        XmlResourceParser xml = main.getResources().getXml(LanguageResourceIds.searchable);
        // Skips to the first start tag, the searchable element, whose android: attributes name the
        // suggestion authority, selection and Intent.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        Function<String, String> searchable = name -> xml.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        Cursor suggestion = main.getContentResolver().query(Uri.parse("content://" + searchable.apply("searchSuggestAuthority") + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY), null, searchable.apply("searchSuggestSelection"), new String[]{"Su"}, null);
        assertTrue(suggestion.moveToFirst());
        // Column 1 holds the suggested word and column 2 the id that is appended to the Intent
        // data URI.
        assertEquals("sun", suggestion.getString(1));
        // The suggestion's Intent, with data <searchSuggestIntentData>/<id>, takes MainActivity
        // from history back to browse mode at that word.
        send(new Intent(searchable.apply("searchSuggestIntentAction"),
                Uri.parse(searchable.apply("searchSuggestIntentData") + "/" + suggestion.getString(2))));
        assertEquals(Mode.WORDBOOK_BROWSE, ModeSettings.currentMode);
        settled();
        assertEquals(Arrays.asList("sun", "tree", "water"), browsed());
    }

    @Test
    public void switchItemsAndTheDetailTranslateResultSetTheDirection() throws Exception {
        start();
        // Only the switch for the other direction is visible; after each switch the pair swaps.
        assertFalse(menu(main).findItem(ViewIds.action_swich_ba).isVisible());
        switchTo(ViewIds.action_swich_ab, "Hallo");
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        // In the reverse direction the list holds the German words, starting at "Hallo".
        assertEquals(Arrays.asList("Hallo", "Haus", "Hund", "Katze", "Schule", "Sonne", "Wasser"), browsed());
        assertFalse(menu(main).findItem(ViewIds.action_swich_ab).isVisible());
        switchTo(ViewIds.action_swich_ba, "hello");

        // The German word selected in the entry of "house" is looked up German to English.
        var detail = open("house");
        // The translate step makes the detail screen finish with a result instead of looking the
        // word up itself.
        translate(detail.get().findViewById(ViewIds.item_detail), "Haus");
        assertTrue(detail.get().isFinishing());
        // Robolectric does not pass results between activities by itself, so the detail screen's
        // result code and Intent are handed to MainActivity's onActivityResult here.
        shadowOf(main).receiveResult(detail.get().getIntent(), shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        close(detail);
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, AppSettings.sharedInsance().languageMode);
        settled();
        // The list now starts at "Haus", so "Hallo" drops off the top.
        assertEquals(Arrays.asList("Haus", "Hund", "Katze", "Schule", "Sonne", "Wasser"), browsed());
    }

    @Test
    public void theSoundItemSpeaksTheWordOrItsTranscription() throws Exception {
        start();
        var detail = open("hello");
        menu(detail.get()).performIdentifierAction(ViewIds.action_sound_active, 0);
        // In the English direction the sound item speaks the headword itself.
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        close(detail);

        switchTo(ViewIds.action_swich_ab, "Hund");
        detail = open("Hund");
        WordbookDetailActivity screen = detail.get();
        // For the German entry the sound item becomes visible only after the entry loads, and it
        // speaks "hunt" instead of the headword.
        AppRun.await(() -> menu(screen).findItem(ViewIds.action_sound_active).isVisible());
        menu(screen).performIdentifierAction(ViewIds.action_sound_active, 0);
        assertEquals("hunt", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        close(detail);
    }

    @Test
    public void historyListsLookupsNewestFirstOpensDeletesAndClears() throws Exception {
        start();
        // Each opened entry adds one history row, here one in each direction.
        close(open("hello"));
        switchTo(ViewIds.action_swich_ab, "Hund");
        close(open("Hund"));
        switchTo(ViewIds.action_swich_ba, "hello");

        mode("wordbook_history");
        AppRun.await(() -> listed().size() == 2);
        // History lists the newest look-up first.
        assertEquals(Arrays.asList("Hund", "hello"), listed());
        // The German entry opens from the English direction.
        row(main, android.R.id.list, "Hund").performClick();
        // The German entry opens even though the English direction is active again.
        var detail = detail();
        assertTrue(text(detail.get()).contains("dog"));

        // A long press asks to delete that history row, and confirm accepts.
        row(main, android.R.id.list, "hello").performLongClick();
        confirm();
        AppRun.await(() -> listed().size() == 1);

        // The detail screen's options popup has its own clear-history row. It acts without a
        // dialog: it closes the popup, shows a toast and empties the history provider.
        detail.get().onOptionsItemSelected(menu(detail.get()).findItem(ViewIds.menu_options));
        detail.get().getPopupWindow().getContentView().findViewById(ViewIds.action_clear_history).performClick();
        assertFalse(detail.get().getPopupWindow().isShowing());
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(HistoryColumns.contentUri, null, null, null, null).getCount());
        close(detail);
    }

    @Test
    public void favoritesAreAddedListedOpenedRemovedDeletedAndCleared() throws Exception {
        start();
        // Each added favorite swaps the add item for the remove item.
        for (String word : new String[]{"house", "school", "sun"}) {
            var detail = open(word);
            menu(detail.get()).performIdentifierAction(ViewIds.action_add_favorite, 0);
            assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
            assertTrue(menu(detail.get()).findItem(ViewIds.action_remove_favorite).isVisible());
            close(detail);
        }
        mode("wordbook_favorites");
        AppRun.await(() -> listed().size() == 3);
        // Favorites list the newest first, which reverses the order they were added.
        assertEquals(Arrays.asList("sun", "school", "house"), listed());

        row(main, android.R.id.list, "house").performClick();
        var detail = detail();
        assertTrue(text(detail.get()).startsWith("house"));
        menu(detail.get()).performIdentifierAction(ViewIds.action_remove_favorite, 0);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(menu(detail.get()).findItem(ViewIds.action_add_favorite).isVisible());
        // Removing the favorite from the open detail screen also drops its row from MainActivity's
        // favorites list.
        AppRun.await(() -> listed().size() == 2);

        row(main, android.R.id.list, "school").performLongClick();
        confirm();
        AppRun.await(() -> listed().equals(Arrays.asList("sun")));

        detail.get().onOptionsItemSelected(menu(detail.get()).findItem(ViewIds.menu_options));
        detail.get().getPopupWindow().getContentView().findViewById(ViewIds.action_clear_favorites).performClick();
        // Unlike clearing history, clearing favorites waits for a confirmation.
        confirm();
        AppRun.await(() -> listed().isEmpty());
        assertEquals("Favorites cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null).getCount());
        close(detail);
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void drawersSelectEachModeOpenTheCameraAndKeyboardPickerAndBackClosesThem() throws Exception {
        start();
        // Camera and internet are granted so the camera and share rows can start their activities.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        var navigation = (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.navigation_drawer_fragment);
        ListView rows = (ListView) navigation.getView();
        // Positions 4, 5 and 1 stay in MainActivity; each must become ModeSettings.currentMode
        // through Mode.getModeFromPosition.
        for (int position : new int[]{4, 5, 1}) {
            rows.performItemClick(null, position, 0);
            assertEquals(Mode.getModeFromPosition(position), ModeSettings.currentMode);
        }
        // Rows 2, 3, 6 and 7 start other activities instead. Row 6 is checked by its market scheme
        // and the others by component class name.
        String[] opened = {CameraPreviewActivity21.class.getName(), TranslationActivity.class.getName(), "market", "com.facebook.FacebookActivity"};
        for (int i = 0; i < 4; i++) {
            rows.performItemClick(null, new int[]{2, 3, 6, 7}[i], 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i], i == 2 ? next.getScheme() : next.getComponent().getClassName());
        }
        // The last clicked row stays checked until a SET_MODE Intent moves the check to favorites.
        assertEquals(7, rows.getCheckedItemPosition());
        mode("wordbook_favorites");
        assertEquals(Mode.WORDBOOK_FAVORITES.getPosition(), rows.getCheckedItemPosition());

        View camera = main.getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment).getView();
        // The camera drawer's language changer opens the input method picker, which PickerShadow
        // counts.
        camera.findViewById(ViewIds.language_changer).performClick();
        assertEquals(1, PickerShadow.shown);
        camera.findViewById(ViewIds.imageView).performClick();
        assertEquals(CameraPreviewActivity21.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout layout = main.findViewById(ViewIds.drawer_layout);
        // The drawer opens without animation so it is open at once.
        layout.openDrawer(GravityCompat.START, false);
        assertTrue(navigation.isDrawerOpen());
        // Back with a drawer open closes it instead of finishing. Advancing the clock one second
        // and running computeScroll lets the close animation settle before the check.
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(navigation.isDrawerOpen());
        assertFalse(main.isFinishing());
    }
}
