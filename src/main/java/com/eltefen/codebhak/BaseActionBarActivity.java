/*
 * Shared base for the app's action-bar activities, bundling phrase search, history, ad, popup and
 * permission helpers. onCreate applies the stored language and registers an interstitial handler
 * with TimerHandler. loadWord cancels any running search and starts a new WordSearchTask held in a
 * static field, which onDestroy releases. addHistory trims the history and removes duplicates
 * before inserting, and getVoice either returns text directly or starts a background transcription
 * lookup. setBannerFragment creates an AdFragment and selects it as the banner, while subclasses
 * supply the camera-start and voice-text callbacks.
 */
package com.eltefen.codebhak;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.Settings.ModeADType;
import com.eltefen.codebhak.DataLoader.TimerHandler;
import com.eltefen.codebhak.data.LanguageUtils;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.history.WordbookHistoryProvider;
import com.eltefen.codebhak.data.loader.IdLoaderThread;
import com.eltefen.codebhak.data.phrase.PhraseContract;
import com.eltefen.codebhak.data.columns.HistoryColumns;
import com.eltefen.codebhak.selector.ViewCorners;
import com.eltefen.codebhak.selector.Vertex;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public abstract class BaseActionBarActivity extends AppCompatActivity
        implements DataMapListener{
    String TAG = "BaseActionBarActivity";
    public static boolean adsShown;
    private boolean adsEnabled = true;
    boolean interstitialShown = false;
    /**
     * One phrase search runs app-wide; loadWord cancels the previous task before this field is
     * replaced.
     */
    private static WordSearchTask searchTask;
    private PopupWindow popupWindow;
    Handler handler;
    private View permissionsView;
    private Fragment bannerFragment;
    private Fragment adFragment;

    private void showInterstitial() {
      if(!interstitialShown){
          Log.w(TAG, "show interestical called");
      }
    }

    private void queryPhrase(String keyword){
        final String[] selectionArgs = new String[]{keyword};
        final String[] PHRASE_SEARCH_COLUMNS = new String[]{"id"};
        // Finds the id of the phrase row whose phrase equals the keyword exactly; the keyword is
        // bound as a selection argument, not concatenated into the SQL.
        searchTask = new WordSearchTask(PhraseContract.phraseUri, PHRASE_SEARCH_COLUMNS, "`phrase` = ? ", selectionArgs, null,  PHRASE_SEARCH_COLUMNS, this, ModeCursor.PHRASE_ID , keyword);
        searchTask.execute();
    }
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a callback manager and a share dialog for this activity without keeping a
        // reference to either.
        com.facebook.CallbackManager.Factory.create();
        new com.facebook.share.widget.ShareDialog(this);
        applyStoredLanguage();
        // Each newly created activity registers its own InterstitialAdHandler with TimerHandler.
        TimerHandler.setOnSIListener(new InterstitialAdHandler(this));
    }
    private void applyStoredLanguage (){
        String lngCode = AppSettings.sharedInsance().extraSetting;
        // A null stored code leaves the current locale untouched.
        if(lngCode != null){
            LanguageUtils.setLanguage(this, lngCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences settings = getSharedPreferences("preferences_session_key", MODE_PRIVATE);
        // The session flag is reset to false on every start; apply writes the change
        // asynchronously.
        if (settings.getBoolean("preferences_session_level", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("preferences_session_level", false);
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // The static search no longer holds this activity once it is gone.
        if (searchTask != null && searchTask.activity == this) {
            searchTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void deleteHistoryEntry ( int id){
        // The language filter comes from the current AppSettings mode, not from the caller, so
        // only that language's entries for the id are removed.
        String[] selectionArgs = new String[]{String.valueOf(id) , AppSettings.sharedInsance().languageMode.getmName()};
        ContentResolver contentResolver = getContentResolver();
        contentResolver.delete(WordbookHistoryProvider.Instance().contentUri,
                "wordbookID = ? ANd wordLanguage = ?",
                selectionArgs);
    }
    /**
     * Returns the first row's wordbookID once the history holds at least position rows, otherwise
     * 0. With position 300, a table of 300 rows yields the first row's id, while 299 rows yields
     * 0.
     */
    private int getWordbookIdAt(int position){
        int wordbookId = 0;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(WordbookHistoryProvider.Instance().contentUri, null, null, null, null);
        if(cursor.getCount()>=position){
            if (cursor.moveToFirst()) {
                wordbookId = cursor.getInt(cursor.getColumnIndex("wordbookID"));
            }

        }
        cursor.close();
        return wordbookId;
    }
    public void addHistory(int wordbookId, String word, ModeLanguage languageMode){
        // Null words, words containing '>' and words of 101 or more characters are not recorded.
        if(word==null){return;}
        if(word.contains(">")||word.length()>100){return;}
        Log.w(TAG, "Add history " );
        //delete old data
        int idToDelete = this.getWordbookIdAt(300);
        if(idToDelete!=0) {
            deleteHistoryEntry(idToDelete);
        }
        // Removing any existing row for this id first means re-adding a word moves it rather than
        // duplicating it.
        deleteHistoryEntry(wordbookId);
        ContentValues contentValues = new ContentValues();
        contentValues.put("wordbookID", wordbookId);
        contentValues.put("word", word);
        contentValues.put("wordLanguage", languageMode.getmName());
        Log.w(TAG, "Add history: "+ word);
        ContentResolver contentResolver = getContentResolver();
        contentResolver.insert(WordbookHistoryProvider.Instance().contentUri,
                contentValues);
        // Only main-to-another lookups update the base keyword kept in the shared settings.
        if(languageMode == ModeLanguage.MODE_MAIN_TO_ANOTHER){
            AppSettings.sharedInsance().baseKeyword = word;
        }
    }

    public void loadWord(String query) {
        // cancel(false) requests cancellation without interrupting a task that is already running.
        if(searchTask !=null)searchTask.cancel(false);
        queryPhrase(query);
    }

    public void setAdFragment(Fragment fragment){
        this.adFragment = fragment;
    }
    public void commitAdFragment(int container, Fragment fragment){
        // Replaces whatever fragment occupies the container; commit schedules the change rather
        // than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }
    @SneakyThrows
    public void setBannerFragment(int container) {
        FrameLayout frameLayout = (FrameLayout) findViewById(container);
        if (frameLayout == null) {
            throw new Exception("FrameLayout not exist in root view");
        } else {
            setAdFragment(new AdFragment());
            selectBannerFragment();
        }
    }
    public void setPermissiosView(View permissiosView){
        this.permissionsView = permissiosView;
    }
    public void clearHistory(){
        String toast = getString(StringIds.toast_clear_history);
        // A null selection and null arguments delete every row of the history table.
        getContentResolver().delete(HistoryColumns.contentUri,
                null,
                null);
        Toast.makeText(
                getApplicationContext(),
                toast,
                Toast.LENGTH_SHORT
        ).show();
    }
    public void clearWordbookFavorites() {
        new ClearFavoritesDialogFragment().show(getSupportFragmentManager(), "clearFavorites");
    }
    private void selectBannerFragment(){
        ModeADType type = AppSettings.sharedInsance().adType;
        Log.w(TAG, type.getmName());

        Fragment toReturn;
        // Every ad type falls to the default branch, so with ads enabled the banner is the
        // AdFragment set by setBannerFragment; otherwise an empty Fragment is used.
        if(adsEnabled){
            switch (type){
                default:
                    toReturn = this.getAdFragment();
                    break;
            }
        } else {
            toReturn = new Fragment();
        }
        bannerFragment = toReturn;


    }
    public View getPermissiosView() {
        return this.permissionsView;
    }
    public Fragment getBannerFragment() {
        return bannerFragment;
    }
    public Fragment getAdFragment() {
        return adFragment;
    }
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
    public void setPopupWindowMenu(int buttonId, int layoutId){
        LayoutInflater lInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the popup sizes itself from the WRAP_CONTENT
        // values set below.
        View layout = lInflater.inflate(layoutId, null);
        this.popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the popup a background that draws nothing.
        Drawable d = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(d);
        View v = findViewById(buttonId);
        // The popup opens at the top-right vertex of the button as computed by ViewCorners, and
        // those x and y values are passed to showAtLocation with NO_GRAVITY.
        ViewCorners vsPop = ViewCorners.initialize(this, v);
        Vertex v_popup = vsPop.getTopRightVertex(v);
        final int x = v_popup.getPositionX();
        final int y = v_popup.getPositionY();
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x , y);
    }

    public abstract void onStartCameraActivity();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one PermissionHelper.requestCameraPermission uses; any other
        // code is passed to the superclass.
        if (requestCode == 1) {
            // Request for camera permission.
            Log.i(TAG, "Received response for Camera permission request.");

            // Exactly one granted result is required, so an empty array counts as denied. Both
            // Snackbars anchor on the view given to setPermissiosView, so that view must be set
            // before the request.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "CAMERA permission has now been granted. Showing preview.");
                Snackbar.make(permissionsView, StringIds.permision_available_camera, Snackbar.LENGTH_SHORT).show();
                onStartCameraActivity();
            } else {
                Log.i(TAG, "CAMERA permission was NOT granted.");
                Snackbar.make(permissionsView, StringIds.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public abstract void onVoiceTextLoaded(List translations);

    public String getVoice(ModeLanguage mode, String item) {
         switch (mode){
            // The transcription is looked up on a background IdLoaderThread, so this branch
            // returns an empty string at once, and the result goes to
            // ActivityTranscriptionListener.
            case MODE_ANOTHER_TO_MAIN:
                ArrayList<String> toRequest = new ArrayList();
                toRequest.add(item);
                Uri uri  = PhraseContract.transcriptionUri;
                // The Handler binds to the calling thread's looper, so getVoice has to run on a
                // thread that has one.
                handler = new Handler();
                IdLoaderThread loader = new IdLoaderThread(this, uri, "id", "phrase", toRequest);
                loader.setTranscriptionLoaderListener(
                        new ActivityTranscriptionListener(this)
                );
                loader.start();
                return "";
            default:
                // Other modes need no lookup and return the item unchanged.
                return item;
        }
    }
}
