/*
 * Hosts the wordbook screens and routes between them. The navigation and camera drawers call
 * setMode, which shows the browse, favorites or history fragments, or opens the camera, the
 * translation activity, the store page or a share dialog. Word picks arrive through onItemSelected
 * and end in showDetail: it replaces the detail fragment when the layout has a detail container
 * (adsShown true), or else starts WordbookDetailActivity, whose results come back to
 * onActivityResult. Mode and direction live in shared static state, ModeSettings.currentMode and
 * AppSettings.sharedInsance().languageMode, which most methods read and which onSaveInstanceState,
 * onCreate and onRestoreInstanceState save and restore under the same keys. Search intents,
 * notification URIs and a custom SET_MODE action all enter through handleIntent, and each
 * invalidateOptionsMenu call rebuilds the menu from the current mode, direction and speechText.
 */
package com.eltefen.codebhak.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltefen.codebhak.AdFragment;
import com.eltefen.codebhak.BaseActionBarActivity;
import com.eltefen.codebhak.ColorResources;
import com.eltefen.codebhak.LanguageResourceIds;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.OnItemSelectedListener;
import com.eltefen.codebhak.PermissionHelper;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.AppTimer;
import com.eltefen.codebhak.data.DataBaseManager;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.flags.FeatureFlags;
import com.eltefen.codebhak.navigationdrawer.CameraDrawerFragment;
import com.eltefen.codebhak.navigationdrawer.CameraDrawerListener;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerFragment;
import com.eltefen.codebhak.navigationdrawer.NavigationDrawerListener;
import com.eltefen.codebhak.remote.PhraseCursors;
import com.eltefen.codebhak.wordbook.TranslationStarter;
import com.eltefen.codebhak.wordbook.WordbookBrowserFragment;
import com.eltefen.codebhak.wordbook.WordbookDetailActivity;
import com.eltefen.codebhak.wordbook.WordbookDetailFragment;
import com.eltefen.codebhak.wordbook.WordbookFavoritesFragment;
import com.eltefen.codebhak.wordbook.WordbookHistoryFragment;
import com.eltefen.codebhak.wordbook.WordbookMarker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import hotchemi.android.rate.AppRate;

public class MainActivity extends BaseActionBarActivity implements NavigationDrawerListener, CameraDrawerListener, OnItemSelectedListener, TextToSpeech.OnInitListener, WordbookMarker, TranslationStarter {
    /**
     * Extra keys read from WordbookDetailActivity results in onActivityResult; EXTRA_WORD carries
     * the word for both the language-switch and the word-selected result.
     */
    public static String EXTRA_LANGUAGE = "wda_langugae";
    public static String EXTRA_WORD = "wda_word";
    /**
     * Request codes keep the three child activities apart in onActivityResult: 1600 for the camera
     * preview, 1601 for translation and 3 for the detail activity.
     */
    public static int REQUEST_CAMERA = 1600;
    public static int REQUEST_TRANSLATE = 1601;
    public static int REQUEST_WORDBOOK_DETAIL = 3;
    /**
     * Result codes a detail activity returns. RESULT_WORD_SELECTED is 1, the same value as
     * Activity.RESULT_FIRST_USER, and any code other than RESULT_LANGUAGE_SWITCH still refreshes
     * the list fragment.
     */
    public static int RESULT_LANGUAGE_SWITCH = 4;
    public static int RESULT_WORD_SELECTED = 1;
    /**
     * Static handles: showWordbookBrowse replaces browserFragment each time it runs, and onCreate
     * sets instance at its end, so both point at the latest objects created.
     */
    public static WordbookBrowserFragment browserFragment = null;
    public static MainActivity instance = null;
    /**
     * Created in onCreate with this activity as its init listener, used by speakText and shut down
     * in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Null until onCreateOptionsMenu inflates the wordbook menu. That is why handleIntent and
     * handleSearchSelection check searchView for null and onOptionsItemSelected checks
     * searchMenuItem.
     */
    SearchView searchView;
    MenuItem searchMenuItem;
    private NavigationDrawerFragment navigationDrawerFragment;
    private CameraDrawerFragment cameraDrawerFragment;
    /**
     * Set in pairs by onCreate and each show method, and saved in onSaveInstanceState;
     * restoreActionBar puts only the subtitle in the toolbar.
     */
    private CharSequence actionBarTitle;
    private CharSequence actionBarSubtitle;
    /**
     * Text for the sound action. Null hides both sound items, empty shows the passive item and
     * non-empty shows the active one (see updateSoundMenuItems). It is cleared on each mode or
     * language change.
     */
    private String speechText;
    /**
     * Pending fragment transaction;
     */
    private FragmentTransaction pendingTransaction;

    /**
     * Cancels a possibly running search task.
     */
    private void cancelBrowserTask() {
        // currentTask is static, so this reaches the task whichever browser instance started it.
        // It is called before each mode change, language switch and word load.
        if (WordbookBrowserFragment.currentTask != null) {
            WordbookBrowserFragment.currentTask.cancel(false);
        }
    }

    /**
     * Calls the list fragment on selected text result if it was clicked from the notification bar.
     */
    private void selectFromUri(Uri result) {
        // Browse mode must be active, with its transaction executed, so the list container below
        // holds a WordbookBrowserFragment.
        ensureBrowseMode();
        // Only the first row of the URI's result is read.
        Cursor cursor = getContentResolver().query(result, null, null, null, null);
        cursor.moveToFirst();
        String id;
        String phrase;
        try {
            // A missing "id" column makes getColumnIndexOrThrow throw IllegalArgumentException;
            // the catch logs it and rethrows, so the failure still reaches the caller.
            id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            int colIndex = cursor.getColumnIndex("phrase");
            phrase = cursor.getString(colIndex);
            cursor.close();
        } catch (final IllegalArgumentException e) {
            Log.e("MainActivity", "Failed to retrieve result from database.");

            throw e;
        }

        final WordbookBrowserFragment browser =
                (WordbookBrowserFragment) getSupportFragmentManager().findFragmentById(ViewIds.item_list_container);

        // The id is read as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        browser.selectItem(Integer.parseInt(id), phrase);
    }

    /**
     * Sets up the search view.
     */
    private void setupSearchView(Menu menu) {
        searchMenuItem = menu.findItem(ViewIds.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up for this activity's own component.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(searchableInfo);
        // setSearchableInfo can install a suggestions adapter from the searchable configuration;
        // clearing it afterwards leaves MainQueryTextListener as the only handler of query
        // changes.
        searchView.setSuggestionsAdapter(null);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        searchView.setOnQueryTextListener(new MainQueryTextListener(this));
    }

    /**
     * In two-pane layouts (adsShown true), one transaction replaces both the list and the detail
     * container. Otherwise only the list container is replaced and the detail fragment is never
     * added. The transaction stays in pendingTransaction so handleLanguageSwitch can attach a
     * runnable to it after switchLanguage.
     */
    private void showFragments(Fragment listFragment, Fragment detailFragment) {
        if (BaseActionBarActivity.adsShown) {
            pendingTransaction = getSupportFragmentManager().beginTransaction();
            pendingTransaction.replace(ViewIds.item_list_container, listFragment);
            pendingTransaction.replace(ViewIds.item_detail_container, detailFragment);
        } else {
            pendingTransaction = getSupportFragmentManager().beginTransaction();
            pendingTransaction.replace(ViewIds.item_list_container, listFragment);
        }
        // commit schedules the change asynchronously. Callers that need the new list fragment at
        // once run executePendingTransactions, as ensureBrowseMode does.
        pendingTransaction.commit();
    }

    /**
     * Updates the drawer selection to match the current mode.
     * If the current drawer fragment is not initialized, nothing will
     * happen.
     */
    private void syncDrawerSelection(Mode mode) {
        // The drawer fragment is null until onCreate looks it up.
        if (navigationDrawerFragment == null) {
            return;
        }

        final Mode fragmentMode = Mode.getModeFromPosition(
                navigationDrawerFragment.getCurrentSelectedPosition()
        );

        // The drawer's position is mapped back to a Mode and compared, and the position is set
        // only when the two differ.
        if (!fragmentMode.equals(mode)) {
            navigationDrawerFragment.setCurrentSelectedPosition(mode.getPosition());
        }
    }


    /**
     * Handles a language switch request from the fragment.
     */
    private void handleLanguageSwitch(Boolean isEnglish, String word) {
        // Only switch languages if we really have to!
        ModeLanguage currentLanguage = AppSettings.sharedInsance().languageMode;
        ModeLanguage mainLanguage = ModeLanguage.MODE_MAIN_TO_ANOTHER;
        boolean switchNeeded;

        // No switch is needed when the request already matches the direction: an English request
        // in MODE_MAIN_TO_ANOTHER, or a non-English one in any other direction. Example: isEnglish
        // true in MODE_ANOTHER_TO_MAIN gives switchNeeded true.
        if (isEnglish && currentLanguage == mainLanguage || !isEnglish && currentLanguage != mainLanguage) {
            switchNeeded = false;
        } else {
            switchNeeded = true;
        }
        // For English requests the word is counted under MODE_MAIN_TO_ANOTHER, and the saved mode
        // is put back before any switch happens.
        if (isEnglish) {
            boolean wasEmpty;
            // Temporarily use the main language to count matches, then restore it
            ModeLanguage current = AppSettings.sharedInsance().languageMode;
            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER;

            Integer count = countPhrases(word);
            wasEmpty = count == 0;
            // Worked trace: in MODE_ANOTHER_TO_MAIN, an English word with 0 matches gives true XOR
            // true = false, so the word is searched in the current direction. In
            // MODE_MAIN_TO_ANOTHER with 0 matches, false XOR true = true, so the direction is
            // switched.
            AppSettings.sharedInsance().languageMode = current;

            // No matches in the main language flip the decision
            switchNeeded = switchNeeded ^ wasEmpty;
        }

        // switchLanguage ends in showFragments, which sets pendingTransaction. The search runnable
        // is attached to that transaction so the query waits for the new browser fragment.
        if (switchNeeded) {
            // Switch languages and search after switch was complete
            switchLanguage();
            pendingTransaction.runOnCommit(new MainSearchRunnable(this, word));
        } else {
            // Search immediately
            queryPhrase(word);
        }

    }

    /**
     * Loads a fragment and refresh's the options menu.
     */
    private void loadWordAndRefresh(Integer aWordId, String aWord) {
        loadAndShowWord(aWordId, aWord);
        // Rebuilding the menu lets the sound items reflect the speechText just set by
        // loadAndShowWord.
        invalidateOptionsMenu();
    }

    /**
     * Handles the various WordbookDetailActivity results.
     */
    private void handleSearchSelection(String aWord, String languageName) {
        // Collapse the search action view and set the query.
        if (aWord.isEmpty()) {
            return;
        }

        // An empty word returns above and a null search view returns here, so neither case changes
        // the direction.
        if (searchView == null) {
            // The search view may not be initialized yet.
            return;
        }


        // The view collapses first; the expand runnable is then posted to the search view's queue
        // so it runs after the collapse has been processed.
        MenuItemCompat.collapseActionView(searchMenuItem);
        searchView.post(new MainExpandSearchRunnable(this, aWord));

        // The direction comes from the language name. When it differs, the browser is rebuilt for
        // the new direction and the menu is refreshed so the switch item changes; the expand
        // posted above is not tied to this rebuild.
        if (AppSettings.sharedInsance().languageMode != ModeLanguage.getModeFromName(languageName)) {
            AppSettings.sharedInsance().languageMode = ModeLanguage.getModeFromName(languageName);

            cancelBrowserTask();
            showWordbookBrowse();
            invalidateOptionsMenu();
        }
    }

    /**
     * Gets the correct TTS voice for given text.
     */
    private String getVoiceForText(String text) {


        // History and favorites entries are not voiced in the current direction: for those modes
        // DataBaseManager.specialTranslation is read as a mode name instead. getVoice is
        // inherited.
        ModeLanguage language = AppSettings.sharedInsance().languageMode;
        if (ModeSettings.currentMode.equals(Mode.WORDBOOK_FAVORITES)
                || ModeSettings.currentMode.equals(Mode.WORDBOOK_HISTORY)) {
            language = ModeLanguage.getModeFromName(DataBaseManager.specialTranslation);
        }

        return getVoice(language, text);
    }

    /**
     * Only two-pane layouts change the list's visibility. The list hides only when the one-pane
     * preference is on and the mode is browse. Example: two-pane with the preference on gives GONE
     * for browse and VISIBLE for history; with it off the list is always VISIBLE.
     */
    private void updateListVisibility() {
        if (!BaseActionBarActivity.adsShown) {
            return;
        }

        View view = findViewById(ViewIds.item_list_container);
        boolean show = !isOnePane() || !ModeSettings.currentMode.equals(Mode.WORDBOOK_BROWSE);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Cases: null speechText, or a layout without the detail container, hides both items;
     * non-empty text shows only the active item and returns early; empty text shows only the
     * passive item.
     */
    private void updateSoundMenuItems(Menu menu) {
        MenuItem soundP = menu.findItem(ViewIds.action_sound_passive);
        MenuItem soundA = menu.findItem(ViewIds.action_sound_active);

        if (speechText == null || !adsShown) {
            soundP.setVisible(false);
        } else {
            if (!speechText.isEmpty()) {
                soundP.setVisible(false);
                soundA.setVisible(true);
                return;
            } else {
                soundP.setVisible(true);
            }
        }

        soundA.setVisible(false);
    }

    /**
     * Changes the application mode.
     */
    private void setMode(Mode mode) {
        // Every mode change cancels the browser task and clears speechText, so the sound item
        // never speaks the previous word in the new mode.
        cancelBrowserTask();
        speechText = null;

        // RATE and FACEBOOK_SHARE leave ModeSettings.currentMode unchanged; the show methods and
        // startCameraPreview are the ones that set it.
        switch (mode) {
            case WORDBOOK_BROWSE:
                showWordbookBrowse();
                break;
            case WORDBOOK_FAVORITES:
                showWordbookFavorites();
                break;
            case WORDBOOK_HISTORY:
                showWordbookHistory();
                break;
            case TSC_CAMERA:
                openCamera();
                break;
            case ONLINE_TRANSLATE:
                openTranslation();
                break;
            case RATE:
                openRateApp();
                break;
            case FACEBOOK_SHARE:
                // The shared link is the store page for this app's package name, built at run
                // time.
                String linkUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(linkUrl)).build();

                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                break;
            default:
                // Any Mode value without a case here throws, so each new drawer entry needs its
                // own case.
                throw new IllegalArgumentException("Invalid mode");
        }

        // Runs after the switch so the list's visibility follows the mode just set.
        updateListVisibility();
    }

    private void loadAndShowWord(Integer aWordId, String aWord) {
        cancelBrowserTask();
    /* Load the word and show it */
        loadWord(aWord);

        // The detail shows this heading with a progress bar (progress true). onDataMapWasLoaded is
        // the callback that later gives the instance fragment the loaded entry with progressBar
        // false.
        String message = "<h1>" + aWord + "</h1><br/>"; // Placeholder shown while the entry loads

        // speechText is set before showDetail so the one-pane branch can put it in the intent.
        speechText = getVoiceForText(aWord);

        showDetail(aWord, speechText, message, true, aWordId);
    }


    /**
     * Counts the number of phrases in the database matching the given string.
     *
     * @param phrase search term
     */
    private Integer countPhrases(String phrase) {
        // A null cursor counts as 0, which handleLanguageSwitch reads as no matches in the main
        // direction.
        Cursor cursor = PhraseCursors.getCountCursor(this, phrase);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }

        return 0;
    }

    /**
     * executePendingTransactions makes the commit from showFragments take effect now. Without it,
     * findFragmentById in queryPhrase or selectFromUri could still return the old list fragment.
     */
    private void ensureBrowseMode() {
        if (!ModeSettings.currentMode.equals(Mode.WORDBOOK_BROWSE)) {
            showWordbookBrowse();
            // Force execution of pending operations
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void updateSwitchMenuItems(Menu menu) {
        // Only one switch item shows. MODE_ANOTHER_TO_MAIN shows the ba item with
        // secondaryDrawable, MODE_MAIN_TO_ANOTHER shows the ab item with tertiaryDrawable, and any
        // other value leaves both as inflated.
        MenuItem switchAbItem = menu.findItem(ViewIds.action_swich_ab);
        MenuItem switchBaItem = menu.findItem(ViewIds.action_swich_ba);

        switch (AppSettings.sharedInsance().languageMode) {
            case MODE_ANOTHER_TO_MAIN:
                switchBaItem.setVisible(true);
                switchAbItem.setVisible(false);

                switchBaItem.setIcon(AppSettings.sharedInsance().secondaryDrawable);
                break;
            case MODE_MAIN_TO_ANOTHER:
                switchBaItem.setVisible(false);
                switchAbItem.setVisible(true);
                switchAbItem.setIcon(AppSettings.sharedInsance().tertiaryDrawable);
                break;
        }
    }

    /**
     * Opens the app's store page, falling back to the web page.
     */
    private void openRateApp() {
        // The store scheme is tried first. If no app handles it, ActivityNotFoundException sends
        // the user to the web page instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in a task of its own, and NO_HISTORY
        // keeps it off the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void speakText(String text) {
        // QUEUE_FLUSH drops any utterance still queued, so a repeated tap restarts the speech
        // instead of queuing it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Whether the one-pane preference is enabled.
     */
    private boolean isOnePane() {
        // Defaults to false when the key is unset; onCreate's setDefaultValues may already have
        // written a value from the preferences resource.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(StringIds.pref_onePane_key), false);
    }

    private void openTranslation() {
        Intent intent = new Intent(this, TranslationActivity.class);
        // The result comes back as REQUEST_TRANSLATE, and RESULT_OK there reopens the camera
        // preview.
        startActivityForResult(intent, REQUEST_TRANSLATE);
    }

    /**
     * The dialog may show from the first day (0 install days) once the app has launched 3 times;
     * after the later button it waits 3 days. RateDialogListener receives the button clicks.
     */
    private void setupRateDialog() {
        AppRate rate = AppRate.with(this);
        rate.setInstallDays(0);
        rate.setLaunchTimes(3);
        rate.setRemindInterval(3);
        rate.setShowLaterButton(true);
        rate.setDebug(false);

        rate.setOnClickButtonListener(new RateDialogListener(this));

        // monitor records this launch before the condition check below reads the counters.
        rate.monitor();
        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void startCameraPreview() {
        // The mode is set here rather than in openCamera, so a permission request that returns
        // early leaves the mode unchanged.
        ModeSettings.currentMode = Mode.TSC_CAMERA;
        AppTimer.instance.StopActiveTimeInterestical();
        SharedPreferences sp = getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
        // The stored database name, or an empty string if none was saved, goes to the preview as
        // the "path" extra.
        String db = sp.getString("db_name", "");
        Intent openCameraIntent;
        // API 21 and later get CameraPreviewActivity21; older devices get CameraPreviewActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openCameraIntent = new Intent(this, CameraPreviewActivity21.class);
        } else {
            openCameraIntent = new Intent(this, CameraPreviewActivity.class);
        }
        openCameraIntent.putExtra("path", db);
        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
    }

    /**
     * Opens the OCR camera
     */
    private void openCamera() {
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the camera permission is granted at run time. The view handed to the
            // permission helper is the content panel in two-pane layouts and the list container
            // otherwise.
            View pv;
            if (BaseActionBarActivity.adsShown) {
                pv = findViewById(ViewIds.content_panel_activity);
            } else {
                pv = findViewById(ViewIds.item_list_container);
            }

            setPermissiosView(pv);

            // Without the permission, a request is made and the method returns without opening the
            // camera; with it, onStartCameraActivity starts the preview.
            if (!PermissionHelper.isIssetCameraPermission(this)) {
                PermissionHelper.requestCameraPermission(this, getPermissiosView());
                return;
            }
        }

        onStartCameraActivity();
    }

    /**
     * Opens the WordbookBrowse mode.
     */
    private void showWordbookBrowse() {
        // A new browser and a new detail fragment are made each time, so the list is rebuilt for
        // the current direction; browserFragment holds the latest browser.
        ModeSettings.currentMode = Mode.WORDBOOK_BROWSE;
        // Set UI elements
        actionBarTitle = getString(StringIds.title_wordbook);
        actionBarSubtitle = getString(StringIds.title_wordbook_browse);

        restoreActionBar();

        // browserFragment is reassigned before the commit, so it refers to the new fragment even
        // before that fragment is attached.
        browserFragment = new WordbookBrowserFragment();

        WordbookDetailFragment detailFragment = new WordbookDetailFragment();
        // Each new detail fragment gets this activity as its interface before it goes to
        // showFragments.
        detailFragment.setWordBookDetailInterface(this);

        showFragments(browserFragment, detailFragment);
        syncDrawerSelection(Mode.WORDBOOK_BROWSE);
    }

    /**
     * Opens the WordbookFavorites mode.
     */
    private void showWordbookFavorites() {
        // The same order is kept in all three show methods: set the mode and subtitle, call
        // restoreActionBar so the toolbar shows the new subtitle, replace the fragments, then sync
        // the drawer.
        ModeSettings.currentMode = Mode.WORDBOOK_FAVORITES;
        // Set UI elements
        actionBarTitle = getString(StringIds.title_wordbook);
        actionBarSubtitle = getString(StringIds.title_wordbook_favorites);

        restoreActionBar();

        WordbookDetailFragment detailFragment = new WordbookDetailFragment();
        detailFragment.setWordBookDetailInterface(this);

        // Unlike browse, the favorites list fragment is not kept in a static field.
        showFragments(new WordbookFavoritesFragment(), detailFragment);
        syncDrawerSelection(Mode.WORDBOOK_FAVORITES);
    }

    /**
     * Opens the WordbookHistory mode and associated views.
     */
    private void showWordbookHistory() {
        ModeSettings.currentMode = Mode.WORDBOOK_HISTORY;
        // Set UI elements
        actionBarTitle = getString(StringIds.title_wordbook);
        actionBarSubtitle = getString(StringIds.title_wordbook_history);

        restoreActionBar();

        WordbookDetailFragment detailFragment = new WordbookDetailFragment();
        detailFragment.setWordBookDetailInterface(this);
        // The history list fragment is created inline and is not kept in a static field either.
        showFragments(new WordbookHistoryFragment(), detailFragment);
        syncDrawerSelection(Mode.WORDBOOK_HISTORY);
    }

    /**
     * Takes the matching action based on the intent.
     */
    void handleIntent(Intent intent) {
        // Three actions are handled: search, view of a content URI, and the custom SET_MODE
        // action; any other action is ignored.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);

            // A search that creates the activity comes before the options menu and the browser:
            // it runs once the activity is shown.
            if (searchView == null) {
                getWindow().getDecorView().post(new MainSearchRunnable(this, query));
                return;
            }

            // Set the search view's query
            searchView.setQuery(query, true);

            // queryPhrase runs the lookup directly once the query text is set.
            queryPhrase(query);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // VIEW intents carry a content URI for one row; selectFromUri switches to browse and
            // selects that row.
            selectFromUri(intent.getData());
        } else if ("com.eltefen.codebhak.SET_MODE".equals(intent.getAction())) {
            // The "mode" string extra is mapped through Mode.getModeFromName, and a mode that
            // setMode has no case for throws.
            setMode(Mode.getModeFromName(intent.getStringExtra("mode")));
        }
    }

    /**
     * Loads definition for the passed phrase.
     */
    void queryPhrase(final String phrase) {
        // After this call the browser must be in the list container. selectItem gets the fixed id
        // 1 with the phrase, not an id looked up from the database.
        ensureBrowseMode();
    /* Get the instance of the browser so that we can call its
     * public select() method. */
        final WordbookBrowserFragment browser =
                (WordbookBrowserFragment) getSupportFragmentManager().findFragmentById(ViewIds.item_list_container);

        // Select the first item immediately. Scrolling is not
        // possible before items are loaded.
        browser.selectItem(1, phrase);
    }


    /**
     * Any mode other than the three wordbook modes or camera is first replaced by browse. Two-pane
     * layouts get a fresh detail fragment in the detail container, stored in
     * WordbookDetailFragment.instance for onDataMapWasLoaded; one-pane layouts start
     * WordbookDetailActivity and wait for a REQUEST_WORDBOOK_DETAIL result.
     */
    void showDetail(String word, String speechText, String message, boolean progress, Integer wordID) {
        if (!ModeSettings.currentMode.equals(Mode.WORDBOOK_BROWSE) && !ModeSettings.currentMode.equals(Mode.WORDBOOK_FAVORITES)
                && !ModeSettings.currentMode.equals(Mode.WORDBOOK_HISTORY) && !ModeSettings.currentMode.equals(Mode.TSC_CAMERA)) {
            showWordbookBrowse();
        }

        if (BaseActionBarActivity.adsShown) {
            Bundle arguments = new Bundle();
            arguments.putString("entry", message);
            arguments.putBoolean("progressBar", progress);

            WordbookDetailFragment fragment = new WordbookDetailFragment();
            fragment.setWordBookDetailInterface(this);
            fragment.setaWord(word);
            fragment.setaWordId(wordID);

            WordbookDetailFragment.instance = fragment;
            WordbookDetailFragment.instance.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(
                    ViewIds.item_detail_container, WordbookDetailFragment.instance
            );

            // commitAllowingStateLoss lets this run even after onSaveInstanceState, as can happen
            // from result callbacks; the replace may then be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        } else {
            Intent intent = new Intent(this, WordbookDetailActivity.class);
            intent.putExtra("entry", message);
            // These intent keys differ from the fragment argument keys above: "progress_bar" here
            // versus "progressBar" there, and the entry id goes in as "wordbook_id".
            intent.putExtra("wordbook_id", wordID);
            intent.putExtra("word", word);
            intent.putExtra("speechText", speechText);
            intent.putExtra("progress_bar", progress);
            startActivityForResult(intent, REQUEST_WORDBOOK_DETAIL);
        }
    }

    /**
     * Whether the app is in two-pane mode (tablets).
     */
    public boolean isTwoPane() {
        // Two-pane is decided in onCreate by whether the inflated layout contains the detail
        // container.
        return BaseActionBarActivity.adsShown;
    }

    public void onActionBarShow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The bar is shown only when hidden and when the activity has one.
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        // A language switch passes isEnglish (true when the extra is absent) and the word to
        // handleLanguageSwitch. Every other code, RESULT_CANCELED included, falls through to the
        // list refresh below.
        if (aRequestCode == REQUEST_WORDBOOK_DETAIL) {
            if (aResultCode == RESULT_LANGUAGE_SWITCH) {
                Boolean isEnglish = aData.getBooleanExtra("isEnglish", true);
                handleLanguageSwitch(isEnglish, aData.getStringExtra(EXTRA_WORD));
            } else {
                if (aResultCode == RESULT_WORD_SELECTED) {
                    // For a selected word, the language extra names the direction that
                    // handleSearchSelection compares with the current one.
                    String language = aData.getStringExtra(EXTRA_LANGUAGE);
                    handleSearchSelection(aData.getStringExtra(EXTRA_WORD), language);
                }

                // Update history/favorites/browser fragment
                Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.item_list_container);
                // Only the list fragment type now in the container is notified, so the list shows
                // any history or favorites change on return.
                if (fragment instanceof WordbookBrowserFragment) {
                    ((WordbookBrowserFragment) fragment).notifyChange();
                }
                if (fragment instanceof WordbookHistoryFragment) {
                    ((WordbookHistoryFragment) fragment).notifyChange();
                }
                if (fragment instanceof WordbookFavoritesFragment) {
                    ((WordbookFavoritesFragment) fragment).notifyChange();
                }
            }
        }

        // Camera and translation form a loop: an OK camera result opens translation with the
        // "result" text and its ModeLanguage, and an OK translation result opens the camera
        // preview again. Any other result ends the loop.
        if (aRequestCode == REQUEST_CAMERA && aResultCode == Activity.RESULT_OK) {
            String text = aData.getStringExtra("result");
            ModeLanguage lang = (ModeLanguage) aData.getSerializableExtra("language");
            Intent translationIntent = new Intent(this, TranslationActivity.class);
            translationIntent.putExtra("text", text);
            translationIntent.putExtra("language", lang);
            startActivityForResult(translationIntent, REQUEST_TRANSLATE);
        }

        if (aRequestCode == REQUEST_TRANSLATE && aResultCode == Activity.RESULT_OK) {
            startCameraPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open navigation drawer before it can leave the activity; the camera
        // drawer is not checked here.
        if (navigationDrawerFragment.isDrawerOpen()) {
            navigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCameraDrawerClick() {
        if (cameraDrawerFragment != null) {
            // The camera drawer is marked as learned before the mode change, as the navigation
            // drawer is in its own callbacks.
            cameraDrawerFragment.userLearnedDrawer();
        }

        setMode(Mode.TSC_CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag of an earlier MainActivity must not reach the drawer's first mode,
        // which is set while the layout inflates; the layout decides it below.
        BaseActionBarActivity.adsShown = false;
        setContentView(LayoutIds.activity_item_list);
        // With false as the last argument, default values are written only once and never
        // overwrite saved preference values.
        PreferenceManager.setDefaultValues(this, LanguageResourceIds.preferences, false);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);
        setSupportActionBar(toolbar);

        // A fresh start resets the direction to MODE_MAIN_TO_ANOTHER and keeps whatever static
        // mode is already set. A recreation reads the values onSaveInstanceState stored under the
        // same keys.
        if (savedInstanceState == null) {
            actionBarTitle = getString(StringIds.title_wordbook);
            actionBarSubtitle = getString(StringIds.title_wordbook_browse);

            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER;
        } else {
            actionBarTitle = savedInstanceState.getString("action_bar_title");
            actionBarSubtitle = savedInstanceState.getString("action_bar_subtitle");

            ModeSettings.currentMode = Mode.getModeFromName(savedInstanceState.getString("mode"));
            AppSettings.sharedInsance().languageMode = ModeLanguage.getModeFromName(savedInstanceState.getString("modeLanguage"));
        }

        // Set up the textToSpeech object
        textToSpeech = new TextToSpeech(this, this);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);

        // The status bar behind the drawer layout uses the dark accent color.
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.green_accent_dark));

        // Set up the drawer.
        navigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(ViewIds.navigation_drawer_fragment);

        // Both drawer fragments are found in the inflated layout and wired to the same
        // DrawerLayout and toolbar; the menu and back handling below call them without null
        // checks.
        navigationDrawerFragment.setUpDrawerToggle(
                ViewIds.navigation_drawer_fragment_container,
                (DrawerLayout) findViewById(ViewIds.drawer_layout),
                toolbar
        );

        // Set up the drawer.
        cameraDrawerFragment = (CameraDrawerFragment)
                getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment);

        cameraDrawerFragment.setUpDrawerToggle(
                ViewIds.camera_drawer_fragment_container,
                (DrawerLayout) findViewById(ViewIds.drawer_layout),
                toolbar);

        if (findViewById(ViewIds.item_detail_container) != null) {
            // The detail container view is present only in two-pane layouts.
            BaseActionBarActivity.adsShown = true;
        }

        // Set the title bar to match current mode
        restoreActionBar();
        // Runs after adsShown is decided and the drawers exist, because showDetail reads adsShown
        // and syncDrawerSelection reads the drawer fragment.
        updateListVisibility();
        handleIntent(getIntent());

        // instance is set only after the launch intent has been handled.
        MainActivity.instance = this;

        try
        {
            // The ad fragment is added only when FeatureFlags.adsEnabled; an exception while
            // adding it is printed and the rest of onCreate goes on.
            if (FeatureFlags.adsEnabled)
            {
                Fragment f = new AdFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(ViewIds.adFragment, f);
                ft.commit();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        setupRateDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If the nav drawer is opened, hide the action items
        if (navigationDrawerFragment.isDrawerOpen() || cameraDrawerFragment.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        }

        // Only wordbook modes get menu items. Category and camera modes return an empty menu, and
        // any other mode throws.
        if (ModeSettings.currentMode.isWordbookMode()) {
            getMenuInflater().inflate(MenuIds.wordbook_menu, menu);
            updateSwitchMenuItems(menu);
            updateSoundMenuItems(menu);
            // The search view is set up on every rebuild, so searchView and searchMenuItem always
            // refer to the current menu's view.
            setupSearchView(menu);
            restoreActionBar();
            return super.onCreateOptionsMenu(menu);
        } else if (ModeSettings.currentMode.isCateMode()) {
            return super.onCreateOptionsMenu(menu);
        } else if (ModeSettings.currentMode.equals(Mode.TSC_CAMERA)) {
            return super.onCreateOptionsMenu(menu);
        }
        throw new IllegalStateException("Invalid mode");
    }

    @Override
    public void onDataMapWasLoaded(String message, String aWordBookId, String word) {
        try {
            Bundle arguments = new Bundle();
            arguments.putString("entry", message);
            arguments.putBoolean("progressBar", false);

            // The loaded entry goes to the fragment last created by showDetail, with the progress
            // bar turned off.
            WordbookDetailFragment.instance.setNewArguments(arguments);

            // History is added only outside history and favorites modes, so opening an entry from
            // those lists adds no history row.
            if (!ModeSettings.currentMode.equals(Mode.WORDBOOK_HISTORY) && !ModeSettings.currentMode.equals(Mode.WORDBOOK_FAVORITES)) {
                addHistory(Integer.valueOf(aWordBookId), word, AppSettings.sharedInsance().languageMode);
            }
        } catch (NullPointerException | NumberFormatException e) {
            // A non-numeric id or a null reference is printed, and no history is added.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            // stop ends any current speech and shutdown releases the engine before the activity is
            // destroyed.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The init status is not read; speakText calls speak whatever it was.
     */
    @Override
    public void onInit(int status) {
    }

    /**
     * Loads a fragment into the detail panel/container.
     */
    @Override
    public void onItemSelected(String aFragmentTag, Integer aWordbookId, String aWord) {
        // Tags are matched exactly, including the capital H in "wordbook_History"; any other tag
        // throws.
        switch (aFragmentTag) {
            case "wordbook_browse":
            case "wordbook_favorites":
            case "wordbook_History": // ... fall through to next case
                loadWordAndRefresh(aWordbookId, aWord);
                break;
            default: // Crash application if invalid fragment
                throw new IllegalArgumentException("Invalid fragment name");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the checked device brand, menu key down is consumed here and the menu is opened on
        // key up in onKeyUp.
        if (KeyEvent.KEYCODE_MENU == keyCode && Build.BRAND.equalsIgnoreCase("LGE")) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Pairs with onKeyDown: the menu key opens the options menu on release for that brand
        // only.
        if (KeyEvent.KEYCODE_MENU == keyCode && Build.BRAND.equalsIgnoreCase("LGE")) {
            openOptionsMenu();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNavigationDrawerChangeCat(String mode) {
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.userLearnedDrawer();
        }

        // The mode string is not read; drawer position 1 decides the mode.
        setMode(Mode.getModeFromPosition(1));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.userLearnedDrawer();
        }

        // The drawer position is mapped to a Mode, and setMode throws for a position it has no
        // case for.
        setMode(Mode.getModeFromPosition(position));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to this instance take the same path as the launch intent in onCreate.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fm = getSupportFragmentManager();
        // Collapse the search item when an item is selected; a menu built with a drawer open has
        // none.
        if (searchMenuItem != null) {
            // A menu built while a drawer was open has no search item, so the reference can be
            // null or stale.
            searchMenuItem.collapseActionView();
        }

        int id = item.getItemId();
        // The passive item shows only when speechText is empty, so tapping it reports that no
        // sound is available.
        if (id == ViewIds.action_sound_passive) {
            Toast.makeText(getApplicationContext(), "Sound is not available", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (id == ViewIds.action_sound_active) {
            // Speaks the current speechText, which onVoiceTextLoaded or loadAndShowWord set.
            speakText(speechText);
            return true;
        }
        if (id == ViewIds.action_add_favorite) {
            // Add favorite
            WordbookDetailFragment detailFragment =
                    (WordbookDetailFragment) fm.findFragmentById(
                            ViewIds.item_detail_container);

            // The favorite actions work on the fragment in the detail container, which only
            // two-pane layouts have.
            detailFragment.addWordbookFavorite();
            detailFragment.setWordBookDetailInterface(this);
            return true;
        }
        if (id == ViewIds.action_remove_favorite) {
            WordbookDetailFragment detailFragment =
                    (WordbookDetailFragment) fm.findFragmentById(
                            ViewIds.item_detail_container);

            detailFragment.removeWordbookFavorite();
            return true;
        }
        // Both switch items toggle the direction in the same way; updateSwitchMenuItems decides
        // which of the two shows.
        if (id == ViewIds.action_swich_ba || id == ViewIds.action_swich_ab) {
            switchLanguage();
            return true;
        }
        if (id == ViewIds.menu_options) {
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPopUpOptionMenuClickListener(View v) {
        // Only TextView clicks are handled. The five ids listed pick an action, and a click with
        // any other id still dismisses the popup.
        if (v instanceof TextView) {
            int id = ((TextView) v).getId();
            if (id == ViewIds.action_clear_history) {
                clearHistory();
            } else if (id == ViewIds.action_clear_favorites) {
                clearWordbookFavorites();
            } else if (id == ViewIds.action_settings) {
                Intent settings = new Intent(this, SettingsActivity.class);
                startActivity(settings);
            } else if (id == ViewIds.action_support) {
                // The help dialog uses the platform fragment manager, not the support manager used
                // elsewhere in this activity.
                new com.eltefen.codebhak.AbstractDetailActivity.HelpDialogFragment().show(getFragmentManager(), "help");
            } else if (id == ViewIds.action_rate) {
                openRateApp();
            }
            // The popup is dismissed after any TextView click.
            if (getPopupWindow() != null) {
                if (getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // If the nav drawer is opened, hide the action items
        if (navigationDrawerFragment.isDrawerOpen() || cameraDrawerFragment.isDrawerOpen()) {
            // With a drawer open, this returns the base class's onCreateOptionsMenu result and
            // changes no items.
            return super.onCreateOptionsMenu(menu);
        }

        // Only the switch and sound items are refreshed here; the search view set up in
        // onCreateOptionsMenu is left as is.
        if (ModeSettings.currentMode.isWordbookMode()) {
            updateSwitchMenuItems(menu);
            updateSoundMenuItems(menu);
        } else if (!ModeSettings.currentMode.isCateMode()) {
            // A mode that is neither a wordbook nor a category mode throws here.
            throw new IllegalStateException("Invalid mode");
        }

        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reads the same four keys as onCreate; this runs after onCreate, so the title is
        // reapplied here.
        actionBarTitle = savedInstanceState.getString("action_bar_title");
        actionBarSubtitle = savedInstanceState.getString("action_bar_subtitle");

        ModeSettings.currentMode = Mode.getModeFromName(savedInstanceState.getString("mode"));
        AppSettings.sharedInsance().languageMode = ModeLanguage.getModeFromName(savedInstanceState.getString("modeLanguage"));
        restoreActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an app activation event with the events library each time the activity resumes.
        AppEventsLogger.activateApp(getApplication());
        // Make sure the list view is hidden or shown as needed.
        updateListVisibility();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The casts hold because both fields come from getString or from saved strings.
        outState.putString("action_bar_title", (String) actionBarTitle);
        outState.putString("action_bar_subtitle", (String) actionBarSubtitle);

        // Save current mode
        outState.putString("mode", ModeSettings.currentMode.getName());
        // Mode names are saved through getName and getmName; Mode.getModeFromName and
        // ModeLanguage.getModeFromName must accept them on restore.
        outState.putString("modeLanguage", AppSettings.sharedInsance().languageMode.getmName());
    }

    @Override
    public void onShowKeyboardList() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Opens the system input method picker.
        inputMethodManager.showInputMethodPicker();
    }

    @Override
    public void onStartCameraActivity() {
        // Also reached from openCamera once the permission is present.
        startCameraPreview();
    }

    @Override
    public void onVoiceTextLoaded(List translations) {
        // Only the first element is read. In one-pane layouts it goes to the current detail
        // activity with 2. In two-pane layouts non-empty text becomes speechText and the menu is
        // rebuilt so the active sound item shows; empty text keeps the previous speechText.
        if (!BaseActionBarActivity.adsShown) {
            WordbookDetailActivity.currentInstance.setSpeechText((String) translations.get(0), 2);
        } else {
            if (!((String) translations.get(0)).isEmpty()) {
                speechText = (String) translations.get(0);
                invalidateOptionsMenu();
            }
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowTitleEnabled(true);
        // The toolbar title shows actionBarSubtitle, such as the browse subtitle in browse mode;
        // actionBarTitle is only saved and restored.
        actionBar.setTitle(actionBarSubtitle);
    }

    @Override
    public void startTranslate(String text, Boolean isEnglish) {
        // Translation requests use the same direction decision as a language-switch result from
        // the detail activity.
        handleLanguageSwitch(isEnglish, text);
    }

    /**
     * Switches the language mode and reopens the browser.
     */
    public void switchLanguage() {
        // A two-way toggle: MODE_ANOTHER_TO_MAIN becomes MODE_MAIN_TO_ANOTHER, and any other value
        // becomes MODE_ANOTHER_TO_MAIN.
        if (AppSettings.sharedInsance().languageMode == ModeLanguage.MODE_ANOTHER_TO_MAIN) {
            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER;
        } else {
            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_ANOTHER_TO_MAIN;
        }
        speechText = null;
        cancelBrowserTask();
        // Rebuilds list and detail for the new direction and leaves the new transaction in
        // pendingTransaction, which handleLanguageSwitch attaches its search to.
        showWordbookBrowse();
        // The menu rebuild shows the switch item and icon for the new direction.
        invalidateOptionsMenu();
    }
}
