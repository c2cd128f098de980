/*
 * Drives the settings screen end to end. The helpers open it from MainActivity's toolbar menu, lay
 * out its RecyclerView so every SettingsEnum row has a bound view holder, and find or click rows
 * by enum. The first test checks row titles and the values the switches write. It then builds
 * WordbookDetailActivity to see those stored values decide which views show and whether the word
 * is spoken. The second test clicks each action row and checks the dialog, intent, toast, provider
 * rows or fragment that follows.
 */
package com.eltefen.codebhak.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AbstractDetailActivity;
import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.data.columns.HistoryColumns;
import com.eltefen.codebhak.data.favorite.WordbookFavoritesProvider;
import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.wordbook.WordbookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier and the fixed layout in row() leave room for every row at once;
 * findViewHolderForAdapterPosition returns null for a position that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsActivityTest {

    private MainActivity main;
    private SettingsActivity settings;
    private RecyclerView list;

    /** MainActivity's options item opens the settings screen (the drawers already learned). */
    private void openSettings() throws Exception {
        AppRun.installDatabases();
        // Written with commit before launch, so the value is already stored when MainActivity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putBoolean("camera_drawer_learned", true).commit();
        main = AppRun.launch();
        androidx.appcompat.widget.Toolbar bar = main.findViewById(ViewIds.toolbar_actionbar);
        // Runs pending main-thread work so the toolbar menu is inflated before its item is
        // performed.
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getMenu().performIdentifierAction(ViewIds.menu_options, 0));
        // The menu action only records the start, so the intent is taken from the queue and
        // SettingsActivity is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        list = settings.findViewById(ViewIds.recyclerView);
    }

    /**
     * Measures and lays out the list on each call before asking for the holder, so rows changed by
     * a click are laid out again. Position equals the enum ordinal because the adapter lists rows
     * in enum order, which the first test checks by count and title.
     */
    private View row(SettingsEnum setting) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(setting.ordinal()).itemView;
    }

    private String text(SettingsEnum setting, int id) {
        return ((TextView) row(setting).findViewById(id)).getText().toString();
    }

    private Intent detailIntent() {
        return new Intent(main, WordbookDetailActivity.class).putExtra("entry", "<b>1.</b> Haus")
                .putExtra("wordbook_id", 1).putExtra("word", "house").putExtra("speechText", "house");
    }

    @Test
    public void rowsFollowTheEnumAndSwitchesRuleTheDetailScreen() throws Exception {
        openSettings();
        assertEquals(SettingsEnum.values().length, list.getAdapter().getItemCount());
        for (SettingsEnum setting : SettingsEnum.values()) {
            assertEquals(setting.getTitle(settings), text(setting, ViewIds.title));
        }
        assertEquals("Medium", text(SettingsEnum.FONT_SIZE, ViewIds.subTitle));

        // IMAGE_SEARCH and WIKIPEDIA start on and AUTO_SPEAK starts off, so one click flips each.
        // The WIKIPEDIA row is clicked as a whole rather than on its check box, and both ways must
        // store the new value.
        SharedPreferences prefs = settings.getSharedPreferences("PREFERENCES_KEY", Context.MODE_PRIVATE);
        row(SettingsEnum.IMAGE_SEARCH).findViewById(ViewIds.checkBox).performClick();
        row(SettingsEnum.AUTO_SPEAK).findViewById(ViewIds.checkBox).performClick();
        row(SettingsEnum.WIKIPEDIA).performClick();
        // Each default is the opposite of the expected value, so the check fails if nothing was
        // written.
        assertFalse(prefs.getBoolean("S_IMAGE_SEARCH", true));
        assertTrue(prefs.getBoolean("", false));
        assertFalse(prefs.getBoolean("S_WIKIPEDIA", true));
        // Fetching the row again shows the check box was rebound to the stored value, not just
        // toggled by the click.
        assertFalse(((android.widget.CheckBox) row(SettingsEnum.WIKIPEDIA).findViewById(ViewIds.checkBox)).isChecked());

        WordbookDetailActivity detail = Robolectric.buildActivity(WordbookDetailActivity.class, detailIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        // Image search and Wikipedia are now off, while GOOGLE, never touched, keeps its view.
        assertEquals(View.GONE, detail.findViewById(ViewIds.helperImageView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(ViewIds.wikipedia).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(ViewIds.google).getVisibility());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Zero is TextToSpeech.SUCCESS; with auto speak on, the screen speaks house, which is both
        // the word and the speechText extra.
        tts.getOnInitListener().onInit(0);
        assertEquals("house", tts.getLastSpokenText());
    }

    @Test
    public void actionRowsDoTheirJobs() throws Exception {
        openSettings();
        row(SettingsEnum.FONT_SIZE).performClick();
        // Index 2 picks the third size in the dialog's list. It lands in the default shared prefs
        // under pref_textSize_key, and the row's subtitle is rebound to it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Large", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(StringIds.pref_textSize_key), ""));
        assertEquals("Large", text(SettingsEnum.FONT_SIZE, ViewIds.subTitle));

        row(SettingsEnum.RATE).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());

        // The share row is clicked only after INTERNET is granted, and its intent must name the
        // Facebook SDK's activity.
        shadowOf(settings.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        row(SettingsEnum.FACEBOOK_SHARE).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());

        // One history row exists before clearing, so the zero count shows the row deletes rows and
        // does not just show a toast.
        main.addHistory(1, "house", com.eltefen.codebhak.data.Mode.ModeLanguage.MODE_MAIN_TO_ANOTHER);
        row(SettingsEnum.CLEAR_HISTORY).performClick();
        assertEquals(settings.getString(StringIds.toast_clear_history), ShadowToast.getTextOfLatestToast());
        try (Cursor c = settings.getContentResolver().query(HistoryColumns.contentUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        ContentValues favorite = new ContentValues();
        favorite.put("wordbookID", 1);
        favorite.put("word", "house");
        favorite.put("wordLanguage", "English");
        settings.getContentResolver().insert(WordbookFavoritesProvider.CONTENT_URI, favorite);
        row(SettingsEnum.CLEAR_FAVORITES).performClick();
        // Idling commits the confirmation fragment so it can be found by tag. Idling again after
        // the positive button lets the deletion and its toast run.
        ShadowLooper.idleMainLooper();
        DialogFragment clear = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("clearFavorites");
        ((AlertDialog) clear.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(StringIds.toast_clear_wordbook_favorites), ShadowToast.getTextOfLatestToast());
        try (Cursor c = settings.getContentResolver().query(WordbookFavoritesProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        row(SettingsEnum.SUPPORT).performClick();
        ShadowLooper.idleMainLooper();
        // The help dialog is kept in the platform FragmentManager, not the support one that holds
        // clearFavorites.
        assertTrue(settings.getFragmentManager().findFragmentByTag("help") instanceof AbstractDetailActivity.HelpDialogFragment);
    }
}
