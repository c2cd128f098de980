/*
 * Checks the options of WordbookDetailActivity opened with a fixed entry for the word house. The
 * tests cover the rows of its options popup, the help dialog, translating a selected part of the
 * entry, the rate fallback to the web store, and the entry text size taken from the stored
 * preference. openDetail() installs the databases and launches MainActivity once per test
 * instance. It then builds a new detail activity from an intent shaped like the one MainActivity
 * sends, so every check gets a fresh screen.
 */
package com.eltefen.codebhak.wordbook;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.activities.MainActivity;
import com.eltefen.codebhak.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailOptionsTest {

    /**
     * Set on the first openDetail() call so the install and launch happen once per test; later
     * calls reuse it as the intent's context.
     */
    private MainActivity main;

    /** The detail screen as MainActivity opens it for a looked-up word. */
    private WordbookDetailActivity openDetail() throws Exception {
        if (main == null) {
            AppRun.installDatabases();
            main = AppRun.launch();
        }
        // The entry extra is HTML markup; the translate test expects Haus to appear in the
        // rendered item_detail text.
        Intent intent = new Intent(main, WordbookDetailActivity.class).putExtra("entry", "<b>1.</b> Haus")
                .putExtra("wordbook_id", 1).putExtra("word", "house").putExtra("speechText", "house");
        return Robolectric.buildActivity(WordbookDetailActivity.class, intent).setup().get();
    }

    private static void clickPopupRow(WordbookDetailActivity detail, int rowId) {
        // The options menu item shows the popup, whose rows are views in its content; every row
        // must leave the popup closed once the looper has run.
        shadowOf(detail).clickMenuItem(ViewIds.menu_options);
        PopupWindow popup = detail.getPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupRowsDoTheirJobsAndClose() throws Exception {
        WordbookDetailActivity detail = openDetail();
        clickPopupRow(detail, ViewIds.action_clear_history);
        // Each row has its own visible effect: a toast here, then the clearFavorites fragment on
        // the support manager, a started SettingsActivity, the help fragment on the platform
        // manager, and a market link for the package.
        assertEquals(detail.getString(StringIds.toast_clear_history), ShadowToast.getTextOfLatestToast());
        clickPopupRow(detail, ViewIds.action_clear_favorites);
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("clearFavorites"));
        clickPopupRow(detail, ViewIds.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        clickPopupRow(detail, ViewIds.action_support);
        assertNotNull(detail.getFragmentManager().findFragmentByTag("help"));
        clickPopupRow(detail, ViewIds.action_rate);
        // Activity checking is off by default in the shadow application, so the market link is
        // recorded as started even though nothing resolves it.
        assertEquals("market://details?id=" + detail.getPackageName(), shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpDialogShowsTheHelpWithLinksAndOkCloses() throws Exception {
        WordbookDetailActivity detail = openDetail();
        // The help item is clicked on the activity's menu directly here, not through the popup
        // row.
        shadowOf(detail).clickMenuItem(ViewIds.action_support);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) detail.getFragmentManager().findFragmentByTag("help")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(detail.getString(StringIds.title_help), shadowOf(dialog).getTitle().toString());
        // The dialog's view is a ScrollView whose first child is the help TextView.
        TextView help = (TextView) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        // The help text is rendered from markup: no tag characters remain, and exactly two
        // URLSpans are clickable through LinkMovementMethod.
        assertFalse(help.getText().toString().contains("<"));
        assertEquals(2, ((Spanned) help.getText()).getSpans(0, help.length(), URLSpan.class).length);
        assertTrue(help.getMovementMethod() instanceof LinkMovementMethod);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /** Translate takes a selection made backwards; rate opens the web store page when no app takes market links. */
    @Test
    public void translateTakesABackwardSelectionAndRateFallsBackToTheWebStore() throws Exception {
        WordbookDetailActivity detail = openDetail();
        TextView entry = detail.findViewById(ViewIds.item_detail);
        int at = entry.getText().toString().indexOf("Haus");
        // Extended backwards from the word's end, as shift and the left arrow key select.
        Selection.setSelection((Spannable) entry.getText(), at + 4);
        // The anchor stays at the word's end and the focus moves to its start, so the selection
        // start is greater than its end; translate must still yield Haus.
        Selection.extendSelection((Spannable) entry.getText(), at);
        // Built from the fragment's static instance, which belongs to the detail screen opened
        // last.
        new SelectionTranslateListener(WordbookDetailFragment.instance).selectItem(ViewIds.translate);
        // The selected word comes back in the detail activity's result intent under EXTRA_WORD.
        assertEquals("Haus", shadowOf(detail).getResultIntent().getStringExtra(MainActivity.EXTRA_WORD));

        detail = openDetail();
        String web = "http://play.google.com/store/apps/details?id=" + detail.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, and checkActivities(true) makes starting an unresolved intent
        // throw, so the market link cannot start and the web store page is opened instead.
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(detail.getApplication()).checkActivities(true);
        shadowOf(detail).clickMenuItem(ViewIds.action_rate);
        assertEquals(web, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** The entry's text size follows the stored size (matched against the entries); an unknown one is medium. */
    @Test
    public void entryTextSizeFollowsTheStoredSize() throws Exception {
        // Huge is not a recognised size and is expected at 18 sp, the same as Medium.
        String[] sizes = {"Small", "Medium", "Large", "Huge"};
        float[] sp = {14, 18, 22, 18};
        for (int i = 0; i < sizes.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                    .putString(AppRun.context().getString(StringIds.pref_textSize_key), sizes[i]).commit();
            // A new detail screen is built after each commit, so each size is read fresh.
            WordbookDetailActivity detail = openDetail();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp[i], detail.getResources().getDisplayMetrics());
            // The size name is the failure message, so a mismatch names the size that failed.
            assertEquals(sizes[i], px, ((TextView) detail.findViewById(ViewIds.item_detail)).getTextSize(), 0.01f);
        }
    }
}
