/*
 * Shows one wordbook entry as HTML text, with buttons for a helper image, Wikipedia and a web
 * search, plus favorite add and remove actions keyed by wordId. The host supplies the word and its
 * id through setaWord and setaWordId. The entry text comes from the arguments in onCreate, or
 * later through setNewArguments, which shares static state with onViewCreated. updateImage first
 * shows an image saved per wordId in preferences, then, if image search is on, asks
 * GoogleImageHelper for URLs, keeping them for the image grid and saving the first one. Favorites
 * are inserted and deleted through WordbookFavoritesProvider, matched on wordbookID and a language
 * name chosen from the current mode.
 */
package com.eltefen.codebhak.wordbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltefen.codebhak.BaseDetailFragment;
import com.eltefen.codebhak.DimenIds;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.PrefResourceIds;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.InterstitialAdManager;
import com.eltefen.codebhak.activities.BrowserActivity;
import com.eltefen.codebhak.activities.ImageGridActivity;
import com.eltefen.codebhak.data.DataBaseManager;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.phrase.Entry;
import com.eltefen.codebhak.data.phrase.EntryParser;
import com.eltefen.codebhak.data.phrase.PhraseContract;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.remote.GoogleImageHelper;
import com.eltefen.codebhak.remote.SelectionCallback;
import com.eltefen.codebhak.remote.WebTranslator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;

/**
 * A fragment showing the details of a single wordbook entry.
 */
public class WordbookDetailFragment extends BaseDetailFragment implements View.OnClickListener,
        TextToSpeech.OnInitListener {

    public static WordbookDetailFragment instance;

    /**
     * The request code links the startActivityForResult call for ImageGridActivity to the check in
     * onActivityResult.
     */
    private static final Integer IMAGE_REQUEST_CODE = 1800;


    TranslationStarter detailInterface;


    TextView itemDetailView;

    /**
     * Root view of the fragment layout.
     */
    private View rootView;

    /**
     * Whether no entry was passed in the arguments.
     */
    private boolean noEntry = true;

    /**
     * This is the text spoken by text-to-speech, searched on Wikipedia and the web, and sent to
     * the image search; it is set from outside through setaWord.
     */
    private String word = "";
    /**
     * These URLs are filled by the image search callback in updateImage; until they arrive, the
     * image button shows a wait toast instead of opening the grid.
     */
    ArrayList imageUrls;
    /**
     * Holds the HTML of the entry, rendered by setupDetailView and parsed again by openWebTool.
     */
    String entry = "";
    private Boolean progressBar = false;

    private TextToSpeech tts;
    /**
     * True while no saved image has been shown, so the search callback may load and store its
     * first result; a saved image clears it.
     */
    private boolean imageNeeded = false;
    /**
     * This id keys the favorites rows, the phrase lookup, and the saved-image preference entry.
     */
    private Integer wordId;


    /**
     * Returns the size of text from the user settings.
     */
    private float getTextSizeDimension() {
        // A detached fragment has no context to read resources from, so a fixed value of 12 is
        // returned; the caller applies it as pixels.
        if (null == getContext()) {
            return 12;
        }
        // An index of -1 (no entry matched) or any unexpected index falls to the default case and
        // gets the medium size.
        switch (getTextSizeIndex()) {
            case 0: //small
                return getContext().getResources().getDimension(DimenIds.small);
            case 1: //medium
            default:
                return getContext().getResources().getDimension(DimenIds.medium);
            case 2: //large
                return getContext().getResources().getDimension(DimenIds.large);
        }
    }

    /**
     * Language name stored with a favorite for the current mode.
     */
    private String getLanguageName(){
        StringBuilder lan = new StringBuilder();
        // If no mode is set, nothing is appended and the empty string is stored as the language.
        Mode currentMode = ModeSettings.currentMode;
        if (currentMode != null) {
            String languageName;
            switch (currentMode) {
                // In favorites and history mode the stored language is flipped; for example,
                // MODE_ANOTHER_TO_MAIN becomes MODE_MAIN_TO_ANOTHER's name, and any other name
                // becomes MODE_ANOTHER_TO_MAIN's.
                case WORDBOOK_FAVORITES:
                case WORDBOOK_HISTORY:
                    languageName = AppSettings.sharedInsance().languageMode.getmName();
                    // Unless it equals the special translation, the opposite direction is used
                    if (!DataBaseManager.specialTranslation.equals(languageName)) {
                        ModeLanguage opposite = languageName.equals(ModeLanguage.MODE_ANOTHER_TO_MAIN.getmName())
                                ? ModeLanguage.MODE_MAIN_TO_ANOTHER : ModeLanguage.MODE_ANOTHER_TO_MAIN;
                        languageName = opposite.getmName();
                    }
                    break;
                default:
                    languageName = AppSettings.sharedInsance().languageMode.getmName();
                    break;
            }
            lan.append(languageName);
        }
        return lan.toString();
    }

    /**
     * Get the index from text size setting array.
     */
    private Integer getTextSizeIndex() {
        // The saved preference is a display text; its position in the entries array gives the
        // index that getTextSizeDimension switches on.
        String[] entries = getResources().getStringArray(PrefResourceIds.pref_textSize_entries);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String pref = getResources().getString(StringIds.pref_textSize_key);
        // The text size is read from the default shared preferences, while the other settings in
        // this class use the "PREFERENCES_KEY" file.
        String savedSelectedText = preferences.getString(pref, "");

        for (int i = 0; i < entries.length; i++) {
            if (entries[i].toString().contains(savedSelectedText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * check if the internet is connected
     * @return true if connected
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as disconnected.
        return ni != null && ni.isConnected();
    }

    public WordbookDetailFragment() {
    }

    /**
     * Fragment creation function
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Only an "entry" argument clears noEntry; without one, setupDetailView renders nothing.
        if (getArguments() != null && getArguments().containsKey("entry")) {
            noEntry = false;
            entry = getArguments().getString("entry");
            progressBar = getArguments().getBoolean("progressBar");
        }

        SharedPreferences prefs = getContext().getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE);
        Boolean autoSpeak = prefs.getBoolean(SettingsEnum.AUTO_SPEAK.getKey(getContext()), SettingsEnum.AUTO_SPEAK.isEnabled());

        // The engine is only made when auto speak is on and the direction is not another-to-main;
        // because this fragment is its init listener, the word is spoken once the engine is ready.
        if (autoSpeak && AppSettings.sharedInsance().languageMode != ModeLanguage.MODE_ANOTHER_TO_MAIN)
            tts = new TextToSpeech(getContext(), this);

    }

    /**
     * Override method to the context menu
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Function to create new views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        rootView = inflater
                .inflate(LayoutIds.fragment_item_detail, container, false);

        // The three buttons all go to this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(ViewIds.helperImageView).setOnClickListener(this);
        rootView.findViewById(ViewIds.wikipedia).setOnClickListener(this);
        rootView.findViewById(ViewIds.google).setOnClickListener(this);
        // The ad manager is built here, but no reference to it is kept.
        new InterstitialAdManager(getContext());

        SharedPreferences prefs = getContext().getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE);

        Boolean imagesearch = prefs.getBoolean(SettingsEnum.IMAGE_SEARCH.getKey(getContext()), SettingsEnum.IMAGE_SEARCH.isEnabled());
        Boolean wikipedia = prefs.getBoolean(SettingsEnum.WIKIPEDIA.getKey(getContext()), SettingsEnum.WIKIPEDIA.isEnabled());
        Boolean google = prefs.getBoolean(SettingsEnum.GOOGLE.getKey(getContext()), SettingsEnum.GOOGLE.isEnabled());

        // Each button is hidden unless its setting is on; SettingsEnum supplies the value used
        // when nothing is saved.
        if (!imagesearch) {
            rootView.findViewById(ViewIds.helperImageView).setVisibility(View.GONE);
        }

        if (!wikipedia) {
            rootView.findViewById(ViewIds.wikipedia).setVisibility(View.GONE);
        }

        if (!google) {
            rootView.findViewById(ViewIds.google).setVisibility(View.GONE);
        }

        setupDetailView(rootView);

        return rootView;
    }

    /**
     * update UI for the new view
     */
    private void setupDetailView(View rootView) {
        // Without an entry the layout is left as inflated, including the progress bar.
        if (!noEntry) {
            ProgressBar pB = rootView.findViewById(ViewIds.progressBar);

            // Show the entity
            itemDetailView = rootView.findViewById(ViewIds.item_detail);
            float dimensionPixelSize = getTextSizeDimension();
            // The size from getTextSizeDimension is a pixel dimension, so the pixel unit keeps it
            // from being scaled a second time.
            itemDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
            itemDetailView.setText(Html.fromHtml(entry));
            // context menu
            registerForContextMenu(itemDetailView);
            SelectionCallback selectionCallback = new SelectionCallback();
            // Text selected in the entry gets a custom action that hands the selection to
            // SelectionTranslateListener with this fragment.
            selectionCallback.setOnClick(new SelectionTranslateListener(this));
            itemDetailView.setCustomSelectionActionModeCallback(selectionCallback);

            pB.setVisibility(progressBar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Function to get the word by using the phraseId
     *
     * @param phraseId
     * @return word
     */
    private String getPhraseById(int phraseId) {
        String[] projection = {
                "phrase"
        };
        String selection = "id = ? ";
        String[] selectionArgs = {Integer.toString(phraseId)};
        Cursor cursor = getActivity().getContentResolver().
                query(PhraseContract.phraseUri, projection, selection, selectionArgs, null);
        // If no phrase row has this id, an IllegalArgumentException is thrown, so callers need a
        // valid wordId.
        if (!cursor.moveToFirst()) {
            throw new IllegalArgumentException("Invalid wordbook ID: " + phraseId);
        }
        String phrase = cursor.getString(0);
        cursor.close();
        return phrase;
    }

    public static boolean isAscii(String str) {
        // Returns true only when every character can be encoded in US-ASCII.
        CharsetEncoder charsetEncoder = Charset.forName("US-ASCII").newEncoder();
        return charsetEncoder.canEncode(str);
    }

    private void showNoInternetDialog() {
        NetworkErrorDialogFragment dialog = new NetworkErrorDialogFragment();
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Create view in web tool
     */
    private void openWebTool() {
        // Without a connection, the dialog is shown and nothing is parsed or started.
        if (!isNetworkConnected()) {
            showNoInternetDialog();
            return;
        }
        EntryParser parser = new EntryParser();
        // The field entry is read here; from the next line on, the name refers to the parsed Entry
        // object instead. getBytes uses the platform default charset.
        InputStream isEntry = new ByteArrayInputStream(entry.getBytes());
        Entry entry = null;
        // If the entry cannot be parsed, the error is logged and no activity is opened.
        try {
            entry = parser.parse(isEntry);
        } catch (Exception exception) {
            Log.e("WordbookDetailFragment", "Error parsing entry: " + exception);
            Log.e("WordbookDetailFragment", Log.getStackTraceString(exception));
            return;
        }
        Intent intent = new Intent(WordbookDetailFragment.this.getActivity(), ViewonwebToolActivity.class);
        // Only the parsed orth value is passed to the web tool activity.
        intent.putExtra("com.eltefen.codebhak.wordbook.ViewonwebToolExtraKey", entry.getOrth());

        startActivity(intent);
    }

    /**
     * Function to add entry into Favorites
     */
    public void addWordbookFavorite() {
        /*
    * Add the word selected in the list to favorites by passing its WordbookID to addWordbookFavorite
    */
        // The id is the shown entry's own, which the list selected; in browse mode the list is
        // no WordbookSelectionBase.
        int id = wordId;
        // The favorite's word is looked up in the phrase table by id, not taken from the word
        // field.
        addWordbookFavorite(id, getPhraseById(id));
    }

    protected void addWordbookFavorite(int wordbookId, String words) {
        ContentValues values = new ContentValues();
        // The row pairs the id with getLanguageName's value; removeWordbookFavorite deletes by the
        // same two columns.
        values.put("wordbookID", wordbookId);

        values.put("word", words);

        values.put("wordLanguage", getLanguageName());

        getActivity().getContentResolver().insert(WordbookFavoritesProvider.CONTENT_URI, values);
        // Force the favorite icon to reload
        getActivity().invalidateOptionsMenu();
        displayToast(getString(StringIds.toast_favorite_added));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any return from the image grid rereads the saved image for
        // wordId.
        if (requestCode == IMAGE_REQUEST_CODE) {
            updateImage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the hosting activity does not implement
        // WordbookMarker, so every host must implement it.
        WordbookMarker listener = (WordbookMarker) activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wikipedia) {
            // The progress dialog is handed to WikipediaCallback together with this fragment while
            // the search runs.
            final ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(getContext().getResources().getString(StringIds.please_wait));
            progress.show();
            WebTranslator.sharedInstance().searchWikipedia(word, new WikipediaCallback(this, progress));
        }
        if (v.getId() == ViewIds.helperImageView) {
            if (imageUrls != null && imageUrls.size() > 0) {
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                intent.putCharSequenceArrayListExtra("urls", imageUrls);
                // wordId goes along with the URLs, which ties the grid's choice to the same key
                // updateImage reads.
                intent.putExtra("wordId", wordId);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            } else {
                Toast.makeText(getActivity(), getContext().getString(StringIds.please_wait_to_load), Toast.LENGTH_SHORT).show();
            }
        }

        if (v.getId() == ViewIds.google) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            // The word is URL-encoded into the q parameter; for example, "ice cream" becomes
            // "?q=ice%20cream".
            intent.putExtra("url", GoogleImageHelper.searchUrl + "?q=" + Uri.encode(word));
            intent.putExtra("title", getContext().getString(StringIds.google));
            startActivity(intent);
        }
    }

    @Override
    public void onInit(int status) {
        // The status is not checked before speaking.
        playSound();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.action_viewonweb_tool) {
            openWebTool();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initializations, get the details when current word is changed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is loaded only here, once getView is non-null, so a saved image can be placed
        // into the view.
        updateImage();
        viewCreated = true;
        // Arguments sent before the view existed are applied now.
        if (pendingArguments != null) applyNewArguments();
    }

    /**
     * Both fields are static, so they are shared by every instance of this fragment.
     */
    private static Bundle pendingArguments;
    private static boolean viewCreated = false;

    public void setNewArguments(Bundle arguments){
        pendingArguments = arguments;
        // Before the view exists, the bundle is only stored until onViewCreated runs.
        if (viewCreated) applyNewArguments();
    }

    private void applyNewArguments(){
        // Without a root view, the pending bundle stays stored and viewCreated stays set.
        if(rootView == null) return;
        entry = pendingArguments.getString("entry");
        progressBar = pendingArguments.getBoolean("progressBar");
        setupDetailView(rootView);
        pendingArguments = null;
        // After this reset, a later setNewArguments call only stores its bundle until
        // onViewCreated runs again.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        // The engine made in onCreate is released with the fragment.
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    public void playSound() {
        // QUEUE_FLUSH drops any utterance still queued; this uses the engine created in onCreate.
        tts.speak(word,
                TextToSpeech.QUEUE_FLUSH,
                null);
    }

    public void removeWordbookFavorite() {
    /*
    * Delete the word from favorites by passing the WordbookID of word to removeWordbookFavorite
    */
        int id = wordId;
        removeWordbookFavorite(id);


    }

    protected void removeWordbookFavorite(int wordbookId) {
        // Only removes favorites in current mode.
        String[] whereArgs;
        // In favorites and history mode the language matched is
        // DataBaseManager.specialTranslation; in any other mode it is the current language mode's
        // name.
        switch (ModeSettings.currentMode) {
            case WORDBOOK_FAVORITES:
            case WORDBOOK_HISTORY:
                whereArgs = new String[]{Integer.toString(wordbookId), DataBaseManager.specialTranslation};
                break;
            default:
                whereArgs = new String[]{Integer.toString(wordbookId), AppSettings.sharedInsance().languageMode.getmName()};
                break;
        }

        getActivity().getContentResolver().
                delete(WordbookFavoritesProvider.CONTENT_URI,
                        "wordbookID = ? ANd wordLanguage = ?", whereArgs);
        //This method simply invokes onPrepareOptionsMenu() on the containing activity
        // which will subsequently invoke onPrepareOptionsMenu() on this fragment.
        getActivity().invalidateOptionsMenu();
        displayToast(getString(StringIds.toast_favorite_removed));
    }

    public void setWordBookDetailInterface(TranslationStarter interfaces) {
        detailInterface = interfaces;
    }

    public void setaWord(String aWord) {
        word = aWord;
    }

    public void setaWordId(Integer aWordId) {
        wordId = aWordId;
    }

    //this method loads an image into the imageview. It will first try to load an image
    //that was previously selected by the user. If the image search setting is enabled,
    //an image search will occur afterwards
    public void updateImage() {
        imageNeeded = true;
        Context context = getContext();
        // Without a context, the saved-image lookup and the setting check are skipped, and the
        // search below still starts.
        if (context != null) {
            //now let's look for a perviously selected image
            SharedPreferences prefs = context.getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE);
            String uri = prefs.getString(String.valueOf(wordId), "");
            // An empty string means no image was saved for this wordId.
            if (uri.length() > 0) {
                //update image view here!!!!!
                if (getView() != null) {
                    ImageView image = getView().findViewById(ViewIds.helperImageView);
                    Glide.with(context).load(uri).into(image);
                    imageNeeded = false;
                }
            }

            //if image search if off then we're done
            SharedPreferences settings = context.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE);
            Boolean imagesearch = settings.getBoolean(SettingsEnum.IMAGE_SEARCH.getKey(context), SettingsEnum.IMAGE_SEARCH.isEnabled());
            // With image search off, the saved image (if any) is all that is shown and no URLs are
            // fetched.
            if (imagesearch == false) {
                return;
            }
        }

        // The URLs are always kept for the grid, but the first one is only shown and saved when no
        // saved image was loaded earlier.
        GoogleImageHelper.sharedInstance().setGoogleImageHelperInterface(urls -> {
            //update image view here!!!!!
            View view = getView();
            imageUrls = urls;
            if (imageNeeded && view != null && urls.size() > 0) {
                CharSequence url = urls.get(0);
                ImageView image = view.findViewById(ViewIds.helperImageView);
                Glide.with(getContext()).load(url).into(image);

                //store the image for later use
                SharedPreferences imagePrefs = getContext().getSharedPreferences(ImageGridActivity.imageKey, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = imagePrefs.edit();
                // The first URL is saved under the wordId key, so the next updateImage shows it
                // without waiting for a search.
                editor.putString(String.valueOf(wordId), url.toString());
                editor.apply();
            }
        });
        GoogleImageHelper.sharedInstance().startDownloadUrl(word);
    }

}
