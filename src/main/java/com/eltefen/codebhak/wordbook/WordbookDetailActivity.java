/*
 * Hosts the detail screen for one wordbook entry. onCreate reads the entry id, word, speech text
 * and progress flag from the intent, puts a WordbookDetailFragment into the detail container, and
 * may add a banner. Each time the options menu is built or prepared, it shows add or remove
 * favorite depending on a provider query. It also shows an active or passive sound item depending
 * on whether speech text is set. Speech text and its priority are static, shared by all instances
 * until onDestroy resets them. Other actions open the store page, a popup options menu or the
 * camera, or hand a word back to MainActivity for translation.
 */
package com.eltefen.codebhak.wordbook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentTransaction;

import com.eltefen.codebhak.AbstractDetailActivity;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.AppTimer;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.MenuIds;
import com.eltefen.codebhak.PermissionHelper;
import com.eltefen.codebhak.SoundPlayer;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.CameraPreviewActivity;
import com.eltefen.codebhak.activities.CameraPreviewActivity21;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.activities.SettingsActivity;
import com.eltefen.codebhak.data.DataBaseManager;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.flags.FeatureFlags;

import java.util.List;

public class WordbookDetailActivity extends AbstractDetailActivity implements TextToSpeech.OnInitListener, WordbookMarker, TranslationStarter {

    /**
     * These are static, so setSpeechText writes values shared by every instance. An empty text
     * keeps the passive sound item showing.
     */
    private static String speechText = "";
    private static int speechPriority = 0;
    /**
     * This is assigned at the end of onCreate, and nothing in this class clears it.
     */
    public static WordbookDetailActivity currentInstance;
    private TextToSpeech textToSpeech;
    private String word;
    /**
     * Holds -1 when the intent carries no wordbook_id extra.
     */
    private int wordbookId;
    private boolean progressBarEnabled;

    /**
     * Opens this app's store page through a market: URI. When no app handles it, the http store
     * page opens instead.
     */
    private void openStorePage() {
        String uri = "market://details?id=" + getPackageName();
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * A thin wrapper over the inherited commitAdFragment.
     */
    private void addAdFragment(int id, androidx.fragment.app.Fragment fragment) {
        commitAdFragment(id, fragment);
    }

    /**
     * Exactly one of the two favorite items ends up visible, chosen by a fresh provider query on
     * every call.
     */
    private void updateFavoriteMenuItems(Menu menu) {
        MenuItem add = menu.findItem(ViewIds.action_add_favorite);
        MenuItem remove = menu.findItem(ViewIds.action_remove_favorite);
        boolean inFavorite = isFavorite(wordbookId);
        if (inFavorite) {
            add.setVisible(false);
            remove.setVisible(true);
        } else {
            add.setVisible(true);
            remove.setVisible(false);
        }
    }

    private void speakSpeechText() {
        // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the text instead of
        // queueing copies.
        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The passive item shows while no speech text is set. When setSpeechText stores text it
     * invalidates the menu, which reruns this method and swaps in the active item.
     */
    private void updateSoundMenuItems(Menu menu) {
        MenuItem buttonItemPassive = menu.findItem(ViewIds.action_sound_passive);
        MenuItem buttonItemActive = menu.findItem(ViewIds.action_sound_active);
        if (!speechText.isEmpty()) {
            buttonItemPassive.setVisible(false);
            buttonItemActive.setVisible(true);
        } else {
            buttonItemPassive.setVisible(true);
            buttonItemActive.setVisible(false);
        }
    }

    // Returns whether the entry is stored among the wordbook favorites
    private boolean isFavorite(int id) {
        String[] projection = {"_id", "wordLanguage"};
        String[] selectionArgs;
        // In the favorites and history modes, the language comes from
        // DataBaseManager.specialTranslation, which WordbookItemClickListener sets on a history
        // tap. Other modes use the app's current language mode name.
        switch (ModeSettings.currentMode) {
            case WORDBOOK_FAVORITES:
            case WORDBOOK_HISTORY:
                selectionArgs = new String[]{Integer.toString(id), DataBaseManager.specialTranslation};
                break;
            default:
                selectionArgs = new String[]{Integer.toString(id), AppSettings.sharedInsance().languageMode.getmName()};
                break;
        }

        // The query matches on both id and language, so the same id saved under another language
        // is not counted as a favorite.
        Cursor cursor = getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, projection, "wordbookID = ? ANd wordLanguage = ?", selectionArgs, null);
        boolean entryExist = cursor.getCount() > 0;
        cursor.close();
        return entryExist;
    }

    // Opens the camera after making sure the camera permission is granted
    private void openCameraIfPermitted() {
        // Runtime camera permission is checked only from Marshmallow on. When a request is issued,
        // this call returns without starting the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermissiosView(findViewById(ViewIds.item_detail_container));
            if (!PermissionHelper.isIssetCameraPermission(this)) {
                PermissionHelper.requestCameraPermission(this, getPermissiosView());
                return;
            }
        }
        onStartCameraActivity();
    }

    @Override
    public void onCameraDrawerClick() {
        openCameraIfPermitted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        wordbookId = intent.getIntExtra("wordbook_id", -1);
        word = intent.getStringExtra("word");
        // Intent text is stored with priority 1, which beats the reset value 0. Later calls need
        // priority 2 or higher to replace it.
        setSpeechText(intent.getStringExtra("speechText"), 1);
        progressBarEnabled = intent.getBooleanExtra("progress_bar", false);

        // This activity is also the engine's init listener, and its onInit ignores the status.
        textToSpeech = new TextToSpeech(this, this);
        title = getString(StringIds.title_wordbook);

        SoundPlayer soundPlayer = new SoundPlayer(getApplicationContext());

        Toolbar toolbar = findViewById(ViewIds.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar arrow finishes directly. The android.R.id.home menu item is handled
        // separately in onOptionsItemSelected, by navigating up to MainActivity.
        toolbar.setNavigationOnClickListener((View v) -> {
            finish();
        });

        // The entry text and progress flag travel as fragment arguments, while the word and id are
        // passed through setters.
        Bundle arguments = new Bundle();
        arguments.putString("entry", getIntent().getStringExtra("entry"));
        arguments.putBoolean("progressBar", progressBarEnabled);
        WordbookDetailFragment wordbookDetailFragment = new WordbookDetailFragment();
        wordbookDetailFragment.setWordBookDetailInterface(this);
        // The fragment is also published as the static instance before the transaction commits.
        WordbookDetailFragment.instance = wordbookDetailFragment;
        WordbookDetailFragment.instance.setaWord(word);
        WordbookDetailFragment.instance.setaWordId(wordbookId);
        WordbookDetailFragment.instance.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.item_detail_container, WordbookDetailFragment.instance);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of not restoring it.
        transaction.commitAllowingStateLoss();

        // Any exception while adding the banner is caught and printed, so the detail screen still
        // opens.
        try {
            if (FeatureFlags.bannerEnabled) {
                setBannerFragment(ViewIds.adFragment);
                addAdFragment(ViewIds.adFragment, getBannerFragment());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        currentInstance = this;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the inherited camera drawer is open, no items are inflated and the action bar is
        // left alone.
        if (!cameraDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(MenuIds.wordbook_detail_activity_menu, menu);
            updateFavoriteMenuItems(menu);
            updateSoundMenuItems(menu);
            restoreActionBar();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDataMapWasLoaded(String word, String path, String wordLanguage) {

    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Resetting the shared static speech state makes the next detail screen start at priority
        // 0 with no sound text.
        this.speechText = "";
        this.speechPriority = 0;
        Log.w("WordbookDetailActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // LG devices: the hardware menu key is handled on key up instead
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            String brand = Build.BRAND;
            if (brand.equalsIgnoreCase("LGE")) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            String brand = Build.BRAND;
            if (brand.equalsIgnoreCase("LGE")) {
                this.openOptionsMenu();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up goes to MainActivity through NavUtils, unlike the toolbar listener set in onCreate,
        // which only finishes.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            NavUtils.navigateUpTo(this, intent);
            return true;
        }

        if (id == ViewIds.action_add_favorite) {
            // The fragment is looked up from the detail container rather than through the static
            // instance.
            WordbookDetailFragment fragment = (WordbookDetailFragment) getSupportFragmentManager().findFragmentById(ViewIds.item_detail_container);
            fragment.addWordbookFavorite(wordbookId, word);
            return true;
        }

        // Only the active sound item speaks. The passive one has no case here and falls through to
        // super.
        if (id == ViewIds.action_sound_active) {
            speakSpeechText();
            return true;
        }
        if (id == ViewIds.action_remove_favorite) {
            WordbookDetailFragment fragment = (WordbookDetailFragment) getSupportFragmentManager().findFragmentById(ViewIds.item_detail_container);
            fragment.removeWordbookFavorite(wordbookId);
            return true;
        }

        if (id == ViewIds.action_rate) {
            openStorePage();
            return true;
        }

        if (id == ViewIds.menu_options) {
            setPopupWindowMenu(ViewIds.item_detail_container, LayoutIds.option_menu_list);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles clicks on the popup option rows. Only TextView rows are handled, and the popup is
     * dismissed after any of them.
     */
    public void onPopUpOptionMenuClickListener(View view) {
        if (view instanceof TextView) {
            int id = ((TextView) view).getId();

            if (id == ViewIds.action_clear_history) {
                clearHistory();
            } else if (id == ViewIds.action_clear_favorites) {
                clearWordbookFavorites();
            } else if (id == ViewIds.action_settings) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            } else if (id == ViewIds.action_support) {
                displayHelp();
            } else if (id == ViewIds.action_facebook_invite_friends) {

            } else if (id == ViewIds.action_rate) {
                openStorePage();
            }

            if (getPopupWindow() != null && getPopupWindow().isShowing()) getPopupWindow().dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Favorite and sound state are rechecked each time the menu is prepared, so changes appear
        // without inflating the menu again.
        if (!cameraDrawerFragment.isDrawerOpen()) {
            updateFavoriteMenuItems(menu);
            updateSoundMenuItems(menu);
            restoreActionBar();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onShowKeyboardList() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showInputMethodPicker();
    }

    @Override
    public void onStartCameraActivity() {
        AppTimer.instance.DropActiveTimeInterestical();

        SharedPreferences pref = getSharedPreferences("preferences_db_storage", 0);
        String path = pref.getString("db_name", "");
        // No camera activity starts unless MainActivity has a live static instance.
        if (MainActivity.instance == null) return;

        Intent intent = null;
        // Lollipop and newer use CameraPreviewActivity21, older devices use CameraPreviewActivity,
        // and this activity finishes after starting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(this, CameraPreviewActivity21.class);
        } else {
            intent = new Intent(this, CameraPreviewActivity.class);
        }
        intent.putExtra("path", path);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onVoiceTextLoaded(List phrases) {

    }

    protected void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    // Only replaces the current speech text with one of higher priority
    public void setSpeechText(String speechText, int speechPriority) {
        // For example, with a stored priority of 1, a call with priority 1 is ignored and a call
        // with priority 2 replaces the text. Empty text is ignored at any priority. A change
        // invalidates the menu so the sound items update.
        if (speechPriority > this.speechPriority && !speechText.isEmpty()) {
            this.speechText = speechText;
            this.speechPriority = speechPriority;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void startTranslate(String word, Boolean isEnglish) {
        // The word is returned as an activity result instead of starting anything. The caller
        // receives RESULT_LANGUAGE_SWITCH with the word, the another-to-main language mode name
        // and the isEnglish flag.
        Intent intent = new Intent();
        intent.putExtra(MainActivity.EXTRA_WORD, word);
        intent.putExtra(MainActivity.EXTRA_LANGUAGE, ModeLanguage.MODE_ANOTHER_TO_MAIN.getmName());
        intent.putExtra("isEnglish", isEnglish);
        setResult(MainActivity.RESULT_LANGUAGE_SWITCH, intent);
        finish();
    }


}
